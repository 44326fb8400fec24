/*
 * Wraps an AppLovin MAX rewarded ad and reports each finished show through ICallback. OnInitOk
 * gets the ad for the unit, attaches the listener and revenue forwarding, and always calls
 * AutoLoad. Show displays a ready ad at most once per 2 seconds, or tells MaxAdvert there was no
 * fill. onUserRewarded sets a flag that onAdHidden reports with the scene and portal and then
 * resets, after which a new load starts.
 */
package com.calsanex.advert_max;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.calsanex.sdk_module_i.ICallback;

public class AdReward extends AdBaseMax implements MaxAdRevenueListener {
    private MaxRewardedAd rewardedAd;
    private boolean isRewarded = false;
    /**
     * Separate from the base mLastShowTime; used only for the 2-second repeat guard in Show.
     */
    private long lastShowTime = 0;

    public String ScenePortal;
    public String SubPortal;

    public AdReward(MaxAdvert mAdvert, String adUnit) {
        super(mAdvert, adUnit);
    }
    
    @Override
    public void OnInitOk(int DelayTime) {
        rewardedAd = MaxRewardedAd.getInstance(mAdUnit, mAdvert.ctx);
        rewardedAd.setListener(new RewardListener());
        rewardedAd.setRevenueListener(this);
        AutoLoad(DelayTime);
    }
    /**
     * Empty, so reloads happen only at init, after the ad is hidden and after a failed display.
     */
    @Override
    protected void OnStateCheck() {

    }
    @Override
    protected void AdUnitLoad() {
        if(rewardedAd!=null)  {
            rewardedAd.loadAd();
        }
    }
    public void Show(String scene, String portal) {
        ScenePortal = scene;
        SubPortal = portal;
        if(rewardedAd!=null && rewardedAd.isReady()) {
            long now = System.currentTimeMillis();
            // A second call within 2000 ms of a show does nothing and reports nothing.
            if(now-lastShowTime>2000) {
                lastShowTime = now;
                rewardedAd.showAd();
            }
        }
        else {
            mAdvert.OnAdRewardNoFill(scene, portal);
        }
    }
    /**
     * The check argument is not read; an exception from the SDK query makes this return true.
     */
    public boolean IsReady(boolean check) {
        try {
            return rewardedAd!=null && rewardedAd.isReady();
        }
        catch (Exception ee) {
            ee.printStackTrace();
        }
        return true;
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        mAdvert.onAdRevenuePaid(ad);
    }

    private class RewardListener implements MaxRewardedAdListener {
        @Override
        public void onAdLoaded(MaxAd ad) {
            // Only the loading flag is cleared; OnAdLoadRst is not called here, so mLoadFailTime
            // stays 0 and the base retry pause does not block loads.
            mIsLoading = false;
            Log.i(MaxAdvert.TAG,"RewardAd Loaded");
        }
        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            Log.i(MaxAdvert.TAG,"RewardAd Failed " + error);
            mIsLoading = false;
        }
        @Override
        public void onAdDisplayed(MaxAd ad) {

        }
        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            // A failed display reports no reward and starts a reload.
            ICallback.OnAdRewardRst(false, ScenePortal, SubPortal);
            AdLoad();
        }
        @Override
        public void onAdClicked(MaxAd ad) {

        }
        @Override
        public void onAdHidden(MaxAd ad) {
            ICallback.OnAdRewardRst(isRewarded, ScenePortal, SubPortal);
            isRewarded = false;
            AdLoad();
        }
        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {
            isRewarded = true;
        }
    }
}
