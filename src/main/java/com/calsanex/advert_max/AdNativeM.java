/*
 * Loads AppLovin MAX native ads into a view that MaxAdvert.AdNativeViewCreate builds for this
 * unit, and keeps the latest loaded view and ad for display. OnInitOk must run first because it
 * creates the loader that AdUnitLoad uses. Show hands the held view to MaxAdvert.AdNativeShow and
 * reports the display to IAdCB, or starts a load when nothing is ready. Hide hides the layout and
 * starts a new load.
 */
package com.calsanex.advert_max;

import android.util.Log;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.calsanex.sdk_module_i.IAdCB;

/**
 * MAX native shown in mAdLayout; the view comes from MaxAdvert.AdNativeViewCreate.
 */
public class AdNativeM extends AdBaseMax {
    private MaxNativeAdLoader loader;
    private MaxNativeAdView nativeAdView;
    private MaxAd nativeAd;

    public AdNativeM(MaxAdvert mAdvert, String adUnit) {
        super(mAdvert, adUnit);
    }

    @Override
    public void OnInitOk(int DelayTime) {
        loader = new MaxNativeAdLoader(mAdUnit, mAdvert.ctx);
        loader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView view, MaxAd ad) {
                Log.i(MaxAdvert.TAG,"NativeAd Load Ok");
                // Destroys the ad being replaced through the loader, so only one native ad is held
                // at a time.
                if(nativeAd!=null) {
                    loader.destroy(nativeAd);
                }
                nativeAdView = view;
                nativeAd = ad;
                OnAdLoadRst(true);
            }
            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                Log.i(MaxAdvert.TAG,"NativeAd Load Failed " + error);
                OnAdLoadRst(false);
            }
        });
        if(isAutoLoadOnInit) {
            AutoLoad(DelayTime);
        }
    }

    @Override
    protected void AdUnitLoad() {
        if(loader!=null) {
            loader.loadAd(mAdvert.AdNativeViewCreate(mAdUnit));
        }
    }

    /**
     * Starts no load for this unit; native loads come only from the auto-load in OnInitOk, from
     * Show or from Hide.
     */
    @Override
    protected void OnStateCheck() {
    }

    public void Show(String scene) {
        this.scene = scene;
        if(mIsReady && nativeAdView!=null) {
            mAdLayout.setVisibility(View.VISIBLE);
            mAdvert.AdNativeShow(scene, this, nativeAdView, nativeAd);
            if(mAdvert.iAdCB!=null) {
                mAdvert.iAdCB.OnAdShow(IAdCB.AdType.Native, scene);
            }
        }
        else {
            AdLoad();
        }
    }

    public void Hide(String scene) {
        mAdLayout.setVisibility(View.GONE);
        AdLoad();
    }
}
