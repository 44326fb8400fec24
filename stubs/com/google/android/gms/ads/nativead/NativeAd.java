// Stand-in for the AdMob SDK (ad service): a served native ad with text assets and a solid icon.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public class NativeAd {
    private final String adUnitId;
    private final MediaContent mediaContent = new MediaContent();
    private boolean destroyed;

    public NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public static class Image {
        private final Drawable drawable = new ColorDrawable(Color.rgb(0x1E, 0x88, 0xE5));

        public Drawable getDrawable() { return drawable; }
    }

    public String getHeadline() { return "Ad " + adUnitId; }

    public String getBody() { return "Sponsored"; }

    public String getCallToAction() { return "Install"; }

    public Image getIcon() { return new Image(); }

    public MediaContent getMediaContent() { return mediaContent; }

    /** The stand-in holds nothing else to free; it only marks the ad as freed. */
    public void destroy() { destroyed = true; }
}
