/*
 * Base of the platform advert. It holds the activity set in OnCreate, the IAdCB that receives show
 * and click events, and the scenes excluded from interstitials, and it declares the show and
 * readiness calls for each ad kind. OnApplication and OnTimeSpan do nothing here.
 */
package com.calsanex.advert_max;

import android.app.Activity;
import android.app.Application;

import com.calsanex.sdk_module_i.IAdCB;
import com.calsanex.sdk_module_i.ICallback;

import java.util.HashSet;
import java.util.Set;

/**
 * The game's ad entry points, called from Unity.
 */
public abstract class BaseAdvert {
    public Activity ctx;
    public IAdCB iAdCB;
    /**
     * Scenes that show no interstitial.
     */
    public final Set<String> ignore = new HashSet<>();
    /**
     * Milliseconds after which a shown native's size goes to Unity.
     */
    protected int[] nativeDelay = {100, 1000};

    public void OnApplication(Application app) {
    }

    public void OnCreate(Activity act) {
        ctx = act;
    }

    public void OnTimeSpan(int timeSpan) {
    }

    public abstract void BannerShow(String scene);
    public abstract void BannerHide(String scene);
    public abstract void InterstitialShow(String scene);
    public abstract boolean InterstitialIsReady(String scene);
    public abstract void RewardShow(String scene, String event);
    public abstract boolean RewardIsReady(String scene, String event);
    public abstract void NativeShow(String scene);
    public abstract void NativeHide(String scene);

    /**
     * By default, a reward with no ad sends isRewarded false to Unity with the same scene and
     * portal.
     */
    public void OnAdRewardNoFill(String scene, String portal) {
        ICallback.OnAdRewardRst(false, scene, portal);
    }
}
