// Stand-in for the AppLovin MAX SDK (ad service): initialisation answers on the main looper.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private final AppLovinCmpService cmpService = new AppLovinCmpService();

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public AppLovinCmpService getCmpService() {
        return cmpService;
    }

    /** Calls back only when the configuration holds an SDK key, as the real service does. */
    public void initialize(AppLovinSdkInitializationConfiguration config, SdkInitializationListener listener) {
        String key = config.getSdkKey();
        if (key == null || key.isEmpty()) {
            Log.e("AppLovinSdk", "No SDK key: initialisation never completes");
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }
}
