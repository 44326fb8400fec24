// Stand-in for the AppLovin MAX SDK (ad service): inflates the binder's layout and fills its text assets.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;

public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        LayoutInflater.from(context).inflate(binder.layoutId, this, true);
    }

    void render(MaxAd ad) {
        // Only three text assets are filled here; the real SDK also fills the bound body, icon and
        // media views.
        setText(binder.titleId, "Ad " + ad.getAdUnitId());
        setText(binder.advertiserId, "Sponsored");
        setText(binder.callToActionId, "Open");
    }

    private void setText(int id, String text) {
        TextView view = findViewById(id);
        if (view != null) view.setText(text);
    }
}
