// Stand-in for the AdMob ad service: answers a load on the main looper, filled when the device has an active network
// and failed when it has none.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class AdServer {
    private static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static void load(Context context, Runnable filled, AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (info != null && info.isConnected()) filled.run();
            else if (listener != null) listener.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NETWORK_ERROR, "No network"));
        });
    }
}
