// Stand-in for the AppLovin MAX SDK (ad service): loads a native ad into the view that the app made.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdServer;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MaxNativeAdView view) {
        MaxAdServer.load(context, adUnitId, ad -> {
            view.render(ad);
            listener.onNativeAdLoaded(view, ad);
        }, error -> listener.onNativeAdLoadFailed(adUnitId, error));
    }

    public void destroy(MaxAd ad) {
    }
}
