/*
 * Wraps one AppLovin MAX banner unit. Once the SDK reports initialization, OnInitOk builds the
 * MaxAdView, attaches it to the shared ad layout and, if isAutoLoadOnInit is set, starts the base
 * class's delayed auto-load. Load results from the view's listener go back to the base class
 * through OnAdLoadRst. Display and click events go to the advert's IAdCB with the current scene,
 * and paid revenue is forwarded to MaxAdvert. Show and Hide only toggle the layout's visibility;
 * the view stays attached with its ad.
 */
package com.calsanex.advert_max;

import android.util.Log;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.calsanex.sdk_module_i.IAdCB;

/**
 * MAX banner shown in mAdLayout.
 */
public class AdBanner extends AdBaseMax implements MaxAdRevenueListener {
    /**
     * Null until OnInitOk runs, so a load requested before initialization is skipped by
     * AdUnitLoad.
     */
    private MaxAdView adView;

    public AdBanner(MaxAdvert mAdvert, String adUnit) {
        super(mAdvert, adUnit);
    }

    @Override
    public void OnInitOk(int DelayTime) {
        adView = new MaxAdView(mAdUnit, mAdvert.ctx);
        adView.setListener(new BannerListener());
        adView.setRevenueListener(this);
        mAdLayout.addView(adView);
        if(isAutoLoadOnInit) {
            AutoLoad(DelayTime);
        }
    }

    @Override
    protected void AdUnitLoad() {
        if(adView!=null) {
            adView.loadAd();
        }
    }

    @Override
    protected void OnStateCheck() {
        // Reloads only when no load is in flight and no ad is held, so repeated state checks never
        // stack requests.
        if(!mIsLoading && !mIsReady) {
            AdLoad();
        }
    }

    public void Show() {
        mAdLayout.setVisibility(View.VISIBLE);
    }

    public void Hide() {
        mAdLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        mAdvert.onAdRevenuePaid(ad);
    }

    private class BannerListener implements MaxAdListener {
        @Override
        public void onAdLoaded(MaxAd ad) {
            Log.i(MaxAdvert.TAG,"Banner Load Ok");
            OnAdLoadRst(true);
        }
        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            Log.i(MaxAdvert.TAG,"Banner Load Failed " + error);
            OnAdLoadRst(false);
        }
        @Override
        public void onAdDisplayed(MaxAd ad) {
            if(mAdvert.iAdCB!=null) {
                mAdvert.iAdCB.OnAdShow(IAdCB.AdType.Banner, scene);
            }
        }
        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        }
        @Override
        public void onAdHidden(MaxAd ad) {
        }
        @Override
        public void onAdClicked(MaxAd ad) {
            if(mAdvert.iAdCB!=null) {
                mAdvert.iAdCB.OnAdClick(IAdCB.AdType.Banner, scene);
            }
        }
    }
}
