/*
 * Holds the load state shared by every ad type and gates loading. AdLoad will not start while a
 * load is running or within TimeLoadFailInter seconds of the last failure, and otherwise calls the
 * subclass's AdUnitLoad, which reports back through OnAdLoadRst. CheckState is called repeatedly
 * with elapsed time; it runs OnStateCheck every TimeStateCheck units and clears a load stuck
 * longer than TimeoutLoading seconds.
 */
package com.calsanex.advert_max;

import android.view.ViewGroup;

public abstract class AdBase {
    protected String scene = "";
    protected String portal = "";
    protected ViewGroup mAdLayout;
    protected final String mAdUnit;

    protected boolean mIsLoading = false;
    protected boolean mIsReady = false;

    /**
     * These are in seconds, except TimeStateCheck, which is compared with the sum of DeltaTime
     * values passed to CheckState.
     */
    public int TimeShowInters = 10;
    public int TimeoutLoading = 8;
    public int TimeStateCheck = 18;
    public int TimeLoadFailInter = 10;

    protected int timeSpan;
    protected boolean mIsShowing = false;
    protected long mLastShowTime = 0;
    protected long mLoadingTime;
    protected long mLoadFailTime;

    protected abstract void AdUnitLoad();
    protected abstract void OnStateCheck();

    public AdBase(String adUnit) {
        mAdUnit = adUnit;
    }
    public void OnCreate(ViewGroup parent) {
        this.mAdLayout = parent;
    }
    protected void AdLoad() {
        if(!mIsLoading) {
            long curTime = System.currentTimeMillis();
            // With TimeLoadFailInter 10 and a failure at time t, calls before t+10000 ms return;
            // mLoadFailTime starts at 0, so the first load passes.
            if(curTime - mLoadFailTime < TimeLoadFailInter*1000L) return;
            mIsLoading = true;
            mLoadingTime = curTime;
            AdUnitLoad();
        }
    }
    public void CheckState(int DeltaTime) {
        timeSpan += DeltaTime;
        if(timeSpan >= TimeStateCheck) {
            timeSpan = 0;
            OnStateCheck();
        }
        //状态修复
        if(mIsLoading) {
            // Clears a load that produced no result so AdLoad can try again.
            if(System.currentTimeMillis() - mLoadingTime > TimeoutLoading*1000L) {
                mIsLoading = false;
            }
        }
    }
    public void OnAdLoadRst(boolean isOk) {
        mIsLoading = false;
        if(isOk) {
            mIsReady = true;
        }
        else {
            mLoadFailTime = System.currentTimeMillis();
        }
    }

    public ViewGroup GetAdLayout() {
        return mAdLayout;
    }
    public String GetAdUnit() {
        return mAdUnit;
    }
}
