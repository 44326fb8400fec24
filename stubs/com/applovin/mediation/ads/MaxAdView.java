// Stand-in for the AppLovin MAX SDK (ad service): a banner view that shows a plain text creative once filled.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdServer;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    /**
     * Each call loads only once; unlike the real SDK's banner, this stub never refreshes on its
     * own.
     */
    public void loadAd() {
        MaxAdServer.load(getContext(), adUnitId, ad -> {
            removeAllViews();
            TextView creative = new TextView(getContext());
            creative.setText("Ad " + adUnitId);
            addView(creative);
            listener.onAdLoaded(ad);
            listener.onAdDisplayed(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        }, error -> listener.onAdLoadFailed(adUnitId, error));
    }
}
