// Stand-in for the AppLovin MAX ad service: answers a load on the main looper, with an ad when the device has an
// active network and with an error when it has none.
package com.applovin.mediation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public final class MaxAdServer {
    private static final int NO_NETWORK = -1009;

    public static void load(Context context, String adUnitId, Consumer<MaxAd> filled, Consumer<MaxError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (info != null && info.isConnected()) filled.accept(new MaxAd(adUnitId));
            else failed.accept(new MaxError(NO_NETWORK, "No network"));
        });
    }
}
