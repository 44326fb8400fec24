// Stand-in for the AppLovin MAX SDK (ad service): the consent flow, logged and completed on the main looper.
package com.applovin.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinCmpService {
    public interface OnCompletedListener {
        void onCompleted(AppLovinCmpError error);
    }

    public void showCmpForExistingUser(Activity activity, OnCompletedListener listener) {
        Log.i("AppLovinCmpService", "Consent flow shown over " + activity.getClass().getSimpleName());
        new Handler(Looper.getMainLooper()).post(() -> listener.onCompleted(null));
    }
}
