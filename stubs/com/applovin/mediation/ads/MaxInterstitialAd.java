// Stand-in for the AppLovin MAX SDK (ad service): a full-screen ad. The player closes it as soon as it shows; it
// fails to show over a finishing activity.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdServer;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final Activity activity;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loaded;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void loadAd() {
        MaxAdServer.load(activity, adUnitId, ad -> {
            loaded = ad;
            listener.onAdLoaded(ad);
        }, error -> listener.onAdLoadFailed(adUnitId, error));
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void showAd() {
        final MaxAd ad = loaded;
        loaded = null;
        // All callbacks run in one main-looper task, so one idle delivers display, revenue, reward
        // and hide together; the real SDK spreads them over the ad's life.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad == null || activity.isFinishing()) {
                listener.onAdDisplayFailed(null, new MaxError(-23, "Ad not ready"));
                return;
            }
            listener.onAdDisplayed(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            if (listener instanceof MaxRewardedAdListener) ((MaxRewardedAdListener) listener).onUserRewarded(ad, new MaxReward());
            listener.onAdHidden(ad);
        });
    }
}
