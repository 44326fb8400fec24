// Stand-in for the AppLovin MAX SDK (ad service): a rewarded ad; the player watches it to the end.
package com.applovin.mediation.ads;

import android.app.Activity;

public class MaxRewardedAd extends MaxInterstitialAd {
    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId, activity);
    }
}
