/*
 * Wraps an AppLovin MAX interstitial. OnInitOk creates the ad, attaches the listener and revenue
 * forwarding, and starts loading if isAutoLoadOnInit is set. Shows are limited to one per
 * TimeShowInters seconds. Show with a close action stores the action and runs it 500 ms after the
 * ad is hidden or fails to display, or through the same delay right away when nothing was shown.
 * Load results go to the base state and to MaxAdvert; display and click events go to the owner's
 * IAdCB when one is set.
 */
package com.calsanex.advert_max;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.calsanex.sdk_module_i.IAdCB;
import com.calsanex.sdk_module_i.ICallback;
import com.calsanex.unity.LogUtil;
import com.calsanex.unity.app.GameApp;

public class AdInterstitial extends AdBaseMax implements MaxAdRevenueListener {
    private MaxInterstitialAd interstitialAd;
    public boolean isAutoLoadOnClose = true;
    /**
     * Pending action for the current show; RunCloseAction clears it after posting, so it runs at
     * most once per Show.
     */
    private Runnable closeAction;

    public AdInterstitial(MaxAdvert mAdvert, String adUnit) {
        super(mAdvert, adUnit);
    }
    @Override
    public void OnInitOk(int DelayTime) {
        interstitialAd = new MaxInterstitialAd(mAdUnit, mAdvert.ctx);
        interstitialAd.setListener(new InterListener());
        interstitialAd.setRevenueListener(this);
        if(isAutoLoadOnInit) {
            AutoLoad(DelayTime);
        }
    }

    @Override
    protected void AdUnitLoad() {
        if(interstitialAd!=null) {
            // Once a real load has started, OnStateCheck may retry by itself; before that the
            // periodic check stays idle.
            isFirstLoading = false;
            interstitialAd.loadAd();
        }
    }
    @Override
    protected void OnStateCheck() {
        if(!mIsLoading && !mIsShowing && !isFirstLoading) {
            if(!mIsReady) {
                AdLoad();
            }
        }
    }

    public boolean Show(String scene,  Runnable closeAction) {
        this.closeAction = closeAction;
        // mLastShowTime changes only when an ad is actually shown, so comparing it before and
        // after tells whether Show displayed anything.
        long lastShowTime = mLastShowTime;
        boolean rst = Show(scene);
        // Not shown (inside the interval, before OnInitOk or not ready): the action runs now.
        if (mLastShowTime == lastShowTime) RunCloseAction();
        return rst;
    }
    private void RunCloseAction() {
        Runnable action = closeAction;
        if(action==null) return;
        try {
            // Runs on the app handler after 500 ms; exceptions thrown by the action are swallowed.
            GameApp.Ins().handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        action.run();
                    } catch (Exception ignored) { }
                }
            },500);
            closeAction = null;
        } catch (Exception e) {
            closeAction = null;
            e.printStackTrace();
        }
    }
    public boolean Show(String scene) {
        long nowTime = System.currentTimeMillis();
        // Inside the interval it returns true without showing; e.g. with TimeShowInters 10 and a
        // show at t, calls before t+10000 ms are skipped. mLastShowTime starts at 0, so the first
        // call passes.
        if (nowTime-mLastShowTime< TimeShowInters*1000L) return true; //展示间隔未到
        if (interstitialAd == null) return true;
        this.scene = scene;
        boolean isReady = interstitialAd.isReady();
        // Readiness is reported on every attempt that gets past the interval and null checks.
        ICallback.OnAdInterstitialRst(isReady, scene);
        if (isReady) {
            interstitialAd.showAd();
            mIsReady = false;
            mLastShowTime = nowTime;
            return true;
        }
        else {
            mIsShowing = false;
            AdLoad();
        }
        return false;
    }


    private class InterListener implements MaxAdListener {
        @Override
        public void onAdLoaded(MaxAd ad) {
            Log.i(MaxAdvert.TAG,"InterstitialAd Load Ok");
            OnAdLoadRst(true);
            OnAdIntervalLoad(true);
        }
        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            LogUtil.i(MaxAdvert.TAG, "InterstitialAd Load Failed - " + error);
            OnAdLoadRst(false);
            OnAdIntervalLoad(false);
        }
        @Override
        public void onAdHidden(MaxAd ad) {
            LogUtil.i(MaxAdvert.TAG,"InterstitialAd Closed");
            if(isAutoLoadOnClose)AdLoad();
            mIsShowing = false;
            // Restarting the interval on close makes the next show wait TimeShowInters seconds
            // after this ad was dismissed.
            mLastShowTime = System.currentTimeMillis();
            RunCloseAction();
        }
        @Override
        public void onAdDisplayed(MaxAd ad) {
            LogUtil.i(MaxAdvert.TAG,"InterstitialAd Show Ok");
            mIsShowing = true;
            if(mAdvert.iAdCB!=null) {
                mAdvert.iAdCB.OnAdShow(IAdCB.AdType.Interstitial,scene);
            }
        }
        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            LogUtil.i(MaxAdvert.TAG,"InterstitialAd Show Failed" + error);
            // A failed display reloads and still runs the pending close action.
            AdLoad();
            mIsShowing = false;
            RunCloseAction();
        }
        @Override
        public void onAdClicked(MaxAd ad) {
            LogUtil.i(MaxAdvert.TAG,"InterstitialAd Clicked");
            if(mAdvert.iAdCB!=null) {
                mAdvert.iAdCB.OnAdClick(IAdCB.AdType.Interstitial, scene);
            }
        }
    }

    public void OnAdIntervalLoad(boolean isOk) {
        mAdvert.OnAdIntervalLoad(isOk, mAdUnit);
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        mAdvert.onAdRevenuePaid(ad);
    }

    /**
     * Asks the SDK directly rather than the mIsReady flag.
     */
    public boolean IsReady() {
        return interstitialAd != null && interstitialAd.isReady();
    }
}
