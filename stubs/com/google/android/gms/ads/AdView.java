// Stand-in for the AdMob SDK (ad service): a banner view that shows a plain text creative once filled.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Unlike the SDK, pause and resume do nothing, and a fill without a set listener throws.
 */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener listener;
    private AdRequest request;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }

    public void setAdListener(AdListener listener) { this.listener = listener; }

    public AdRequest getRequest() { return request; }

    public void loadAd(AdRequest request) {
        this.request = request;
        AdServer.load(getContext(), () -> {
            if (destroyed) return;
            removeAllViews();
            TextView creative = new TextView(getContext());
            creative.setText("Ad " + adUnitId + " " + adSize.getWidth() + "x" + adSize.getHeight());
            addView(creative);
            listener.onAdLoaded();
            listener.onAdImpression();
        }, listener);
    }

    public void pause() {}

    public void resume() {}

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
