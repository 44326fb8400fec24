/*
 * Shows an AdMob banner inside the host layout and keeps it loaded. Loading passes through the
 * base AdLoad gate, which calls AdUnitLoad to replace any earlier AdView with a new one built from
 * the configured size and a collapsible-bottom request. The listener reports results back through
 * OnAdLoadRst. The periodic state check reloads when the banner is not ready or after its overlay
 * was closed. Show and Hide only toggle layout visibility and resume or pause the view, so
 * OnCreate must have supplied the layout and a load must have created the AdView.
 */
package com.calsanex.advert_max;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.calsanex.unity.LogUtil;
import com.calsanex.unity.app.GameApp;

import java.util.UUID;

public class AdAdmobNative extends AdBaseMax {
    private AdView mAdView;
    /**
     * Default size until SetSize is called; it is read at each AdUnitLoad, so a change takes
     * effect from the next load.
     */
    private AdSize mAdSize = AdSize.BANNER;
    /**
     * Set by onAdClosed and consumed by OnStateCheck to force a reload after the ad's overlay
     * closes.
     */
    private boolean isBeClosed = false;
    
    public AdAdmobNative(MaxAdvert mAdvert, String adUnit) {
        super(mAdvert, adUnit);
    }
    public AdAdmobNative SetSize(AdSize size) {
        mAdSize = size;
        return this;
    }
    @Override
    public void OnInitOk(final int delayTime) {
        // The load is posted on the app handler after delayTime milliseconds and ignores
        // isAutoLoadOnInit.
        GameApp.Ins().handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdLoad();
            }
        }, delayTime);
    }
    @Override
    public void OnCreate(ViewGroup parent) {
        super.OnCreate(parent);
    }
    @Override
    protected void AdUnitLoad() {
        // The old view is detached and destroyed before a new one is made, so the layout holds at
        // most one banner.
        if(mAdView != null) {
            mAdLayout.removeAllViews();
            mAdView.destroy();
        }
        // Uses mAdLayout, so OnCreate must have run before the first load.
        mAdView = new AdView(mAdvert.ctx);
        mAdView.setAdSize(mAdSize);
        mAdView.setAdUnitId(mAdUnit);
        mAdView.setAdListener(listener);
        mAdLayout.addView(mAdView);
        mAdView.loadAd(buildRequest());
    }
    //可折叠Banner请求，折叠方向为底部
    public static AdRequest buildRequest() {
        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");
        // A new random id is generated for every request, so each load counts as a separate
        // collapsible request.
        extras.putString("collapsible_request_id", UUID.randomUUID().toString());
        return new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
    }
    @Override
    protected void OnStateCheck() {
        if(!mIsLoading) {
            // Reloads when the banner was closed or never became ready, but only while no load is
            // in flight, so the base loading flag is respected.
            if(isBeClosed || !mIsReady) {
                isBeClosed = false;
                mIsReady = false;
                AdLoad();
            }
        }
    }
    public void Show(String scene) {
        this.scene = scene;
        mAdLayout.setVisibility(View.VISIBLE);
        // mAdView is null until the first load; the catch logs the exception instead of letting it
        // propagate.
        try {
            mAdView.resume();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }
    public void ReShow() {
        mAdLayout.setVisibility(View.VISIBLE);
    }
    public void Hide(String scene) {
        mAdLayout.setVisibility(View.INVISIBLE);
        try {
            mAdView.pause();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }
    /**
     * Hides the layout like Hide but leaves the AdView running and the scene unchanged.
     */
    public void Remove() {
        mAdLayout.setVisibility(View.INVISIBLE);
    }
    private final AdListener listener = new AdListener() {
        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            super.onAdFailedToLoad(error);
            OnAdLoadRst(false);
            LogUtil.d(MaxAdvert.TAG,"Admob Banner Load Fail" + error);
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            OnAdLoadRst(true);
            LogUtil.d(MaxAdvert.TAG,"Admob Banner Load Ok");
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            LogUtil.d(MaxAdvert.TAG,"Admob Banner Impression");
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            LogUtil.d(MaxAdvert.TAG,"Admob Banner Opened");
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            LogUtil.d(MaxAdvert.TAG,"Admob Banner Ad closed");
            isBeClosed =true;
        }
    };
    /**
     * Converts the container width from pixels to dp for the anchored adaptive size; e.g. 1080 px
     * at density 2.75 gives 392 dp. A zero width, as before layout, falls back to the screen
     * width.
     */
    public AdSize BannerAdSizeGet(Activity mActivity, ViewGroup viewGroup) {
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float density = metrics.density;
        float width = viewGroup.getWidth();
        if (width == 0.0F) {
            width = metrics.widthPixels;
        }
        int adWidth = (int)(width / density);
        return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(mActivity, adWidth);
    }
}
