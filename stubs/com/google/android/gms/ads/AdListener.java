// Stand-in for the AdMob SDK (ad service): callbacks of an ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}
    public void onAdFailedToLoad(LoadAdError error) {}
    public void onAdImpression() {}
    public void onAdOpened() {}
    public void onAdClicked() {}
    public void onAdClosed() {}
}
