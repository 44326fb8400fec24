/*
 * Adds the shared MaxAdvert owner and init-time loading to the base state machine. AutoLoad loads
 * at once for a zero delay, posts the load for a positive delay in milliseconds, and does nothing
 * for a negative one.
 */
package com.calsanex.advert_max;

import com.calsanex.unity.app.GameApp;

public abstract class AdBaseMax extends AdBase {
    protected final MaxAdvert mAdvert;

    public boolean isAutoLoadOnInit = true;
    public boolean isFirstLoading = true;

    abstract public void OnInitOk(int DelayTime);
    public AdBaseMax(MaxAdvert mAdvert, String adUnit) {
        super(adUnit);
        this.mAdvert = mAdvert;
    }

    public void OnInitOk() {
        OnInitOk(0);
    }
    
    public void AutoLoad(int DelayTime) {
        if(DelayTime == 0) {
            AdLoad();
        }
        else if(DelayTime > 0) {
            GameApp.Ins().handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdLoad();
                }
            }, DelayTime);
        }
    }
}
