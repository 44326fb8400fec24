// Stand-in for the Adjust SDK (attribution service): initSdk logs that it started, with token and environment.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    public static final String TAG = "Adjust";

    /** The stand-in has no off switch, so there is nothing to turn on. */
    public static void enable() {
    }

    public static void initSdk(AdjustConfig config) {
        Log.i(TAG, "Adjust started: token=" + config.appToken + " environment=" + config.environment
                + " logLevel=" + config.logLevel);
    }
}
