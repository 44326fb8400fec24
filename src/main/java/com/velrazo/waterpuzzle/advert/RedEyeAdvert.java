/*
 * Ties one activity's ad units to the game: OnCreate binds each unit to its view, OnSdkActInitOk
 * starts them, and OnTimeSpan drives periodic state checks once the SDK is ready for the activity.
 * Game scenes arrive as strings in InterstitialShow, RewardShow and NativeShow, which pick a unit
 * or skip by scene and device type. A startup path sends the RedEye OnIntervalLoadOk message once
 * the logo interstitial has loaded or failed, and shows it on tablets when loading also completes;
 * static flags record that progress for the process.
 */
package com.velrazo.waterpuzzle.advert;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.velrazo.waterpuzzle.MainApp;
import com.velrazo.waterpuzzle.R;
import com.calsanex.advert_max.AdBanner;
import com.calsanex.advert_max.AdBase;
import com.calsanex.advert_max.AdInterNiveAdmob;
import com.calsanex.advert_max.AdInterstitial;
import com.calsanex.advert_max.AdNativeM;
import com.calsanex.advert_max.AdReward;
import com.calsanex.advert_max.MaxAdvert;
import com.calsanex.sdk_module_i.ICallback;
import com.calsanex.unity.app.GameApp;

public class RedEyeAdvert extends MaxAdvert
{
    public boolean isAppLogoHide = false;
    private boolean isSplashLoadOk = false;
    private final Runnable onSplashLoadOk = new Runnable() {
        @Override
        public void run() {
            isSplashLoadOk = true;
        }
    };
    private boolean isCheckShow = false;

    /**
     * Static, so they stay set for the process even when a new instance is built; this class only
     * switches them from false to true.
     */
    public static boolean IsIntervalOk;
    public static boolean IsByLoadOk;
    public static boolean IsLoadingOk;

    /**
     * Reset by every constructor; OnIntervalOk measures its wait from this time.
     */
    public static long AppOpenTime;

    public RedEyeAdvert() {
        AppOpenTime = System.currentTimeMillis();
    }

    @Override
    public void OnCreate(Activity context) {
        // ctx must be set first: the view lookups here and AdNativeViewCreate use it.
        ctx = context;

        bannerAd.OnCreate(ctx.findViewById(R.id.ad_banner_banner));
        interstitialAd.OnCreate(null);
        logoInterstitialAd.OnCreate(null);
        rewardAd.OnCreate(null);
        nativeAd.OnCreate(ctx.findViewById(R.id.ad_native_container));
        interNiveAdmob.SetRootParent(ctx.findViewById(R.id.ad_native_admob), ctx.findViewById(R.id.innerLayout)).OnCreate(null);
        ctx.findViewById(R.id.ad_native_admob_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interNiveAdmob.Hide();
            }
        });
        // The base OnCreate runs after every unit is bound to its view.
        super.OnCreate(context);

        // Runs the check 2.5 s after creation, in addition to the call from OnHideLogo.
        GameApp.Ins().handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CheckAdSplashShow();
            }
        }, 2500);
    }

    /**
     * Sets isCheckShow once, and only when this is not the first launch and isSplashLoadOk is set;
     * later calls change nothing.
     */
    public void CheckAdSplashShow()
    {
        if (!MainApp.Ins().RedPref.getBoolean("IsFirstSplash", true)
                && isSplashLoadOk && !isCheckShow)
        {
            isCheckShow = true;
        }
    }

    /**
     * The check runs before IsFirstSplash is written false, so on the very first launch it still
     * sees true and does nothing; from the next launch on it can pass.
     */
    public void OnHideLogo()
    {
        isAppLogoHide = true;
        CheckAdSplashShow();
        MainApp.Ins().RedPref.edit().putBoolean("IsFirstSplash", false).apply();
    }

    @Override
    public void OnSdkInitOk(AppLovinSdkConfiguration configuration)
    {
        super.OnSdkInitOk(configuration);
    }

    @Override
    public void OnSdkActInitOk(Activity activity)
    {
        logoInterstitialAd.OnInitOk();
        bannerAd.OnInitOk(3000);
        interstitialAd.OnInitOk(8000);
        rewardAd.OnInitOk(12000);
        nativeAd.OnInitOk(10000);

        isTablet = AppLovinSdkUtils.isTablet(activity);

        interNiveAdmob.OnInitOk(18000);
    }

    public void OnMayGameOver()
    {
        interNiveAdmob.AutoLoad(1000);
    }

    @Override
    public void OnTimeSpan(int timeSpan)
    {
        super.OnTimeSpan(timeSpan);
        // isActInitOk comes from the base class; before it is set no unit is checked, and the
        // native and logo units are never checked here.
        if (!isActInitOk)
            return;

        bannerAd.CheckState(timeSpan);
        interstitialAd.CheckState(timeSpan);
        rewardAd.CheckState(timeSpan);
    }

    private final AdBanner bannerAd = new AdBanner(this, "YOUR_MAX_BANNER_AD_UNIT_ID");
    @Override
    public void BannerShow(String scene)
    {
        bannerAd.Show();
    }
    @Override
    public void BannerHide(String scene)
    {
        bannerAd.Hide();
    }

    private final AdInterstitial logoInterstitialAd = new AdInterstitial(this, "YOUR_MAX_LOGO_INTERSTITIAL_AD_UNIT_ID");
    private boolean isEliminateOk = false;

    {
        // The logo interstitial does not reload itself after closing.
        logoInterstitialAd.isAutoLoadOnClose = false;
    }

    @Override
    public void InterstitialShow(String scene)
    {
        // ignore comes from the base class; scenes in it are dropped before any rule below.
        if (ignore.contains(scene))
            return;

        try
        {
            // For LogoOver, tablets show the logo interstitial, phones show nothing, and the
            // method returns. If this block throws, the exception is logged and LogoOver falls
            // through to the rules below.
            if (LogoOver.equals(scene))
            {
                Log.d(TAG, "AndroidSdk.LogoOver");
                if (AppLovinSdkUtils.isTablet(ctx)) // 平板有专用广告位
                {
                    logoInterstitialAd.Show(scene);
                }
                return;
            }
        } catch (Exception e) { e.printStackTrace();}

        // These four scenes show interstitials on tablets only: "Undo" on a phone returns here, on
        // a tablet it reaches interstitialAd.Show.
        if ("HomeResume".equals(scene) || "Levels".equals(scene) || "Undo".equals(scene) || "Replay".equals(scene))
        {
            if (!AppLovinSdkUtils.isTablet(ctx))
                return;
        }

        // The first "Eliminate" for this object is swallowed; from the second one on it shows like
        // other scenes.
        if (!isEliminateOk && "Eliminate".equals(scene)) { isEliminateOk = true; }
        else
        {
            if ("GameWin".equals(scene)) {
                // GameWin passes a runnable that shows interNiveAdmob.
                interstitialAd.Show(scene, new Runnable() {
                    @Override
                    public void run() {
                        interNiveAdmob.Show();
                    }
                });
            } else {
                interstitialAd.Show(scene);
            }
        }
    }
    @Override
    public boolean InterstitialIsReady(String scene)
    {
        // Reports only the main interstitial, whatever scene is given.
        return interstitialAd.IsReady();
    }

    private final AdInterstitial interstitialAd = new AdInterstitial(this, "YOUR_MAX_INTERSTITIAL_AD_UNIT_ID");
    private final AdReward rewardAd = new AdReward(this, "YOUR_MAX_REWARDED_AD_UNIT_ID");
    @Override
    public void RewardShow(String scene, String event)
    {
        rewardAd.Show(scene, event);
    }
    @Override
    public boolean RewardIsReady(String scene, String event)
    {
        // Scene and event are not used, so every caller gets the same answer.
        return rewardAd.IsReady(false);
    }

    private boolean isTablet = false;
    private final AdNativeM nativeAd = new AdNativeM(this, "YOUR_MAX_NATIVE_AD_UNIT_ID");
    private final float scaleTablet = 1.68f;
    @Override
    public void NativeShow(String scene)
    {
        // Pivot Y at the current height keeps the bottom edge fixed, so the scaled view grows
        // upward and, with the default centre pivot X, to both sides; if the layout is not yet
        // measured the height is 0 and it grows down from the top.
        if (isTablet)
        {
            View layout = nativeAd.GetAdLayout();
            layout.setPivotY(layout.getHeight());
            layout.setScaleX(scaleTablet);
            layout.setScaleY(scaleTablet);
        }
        nativeAd.Show(scene);
        // Banner and native are kept apart: showing the native hides the banner and NativeHide
        // shows the banner again.
        bannerAd.Hide();
    }
    @Override
    public void NativeHide(String scene)
    {
        nativeAd.Hide(scene);
        bannerAd.Show();
    }

    private final AdInterNiveAdmob interNiveAdmob = new AdInterNiveAdmob(this, "ca-app-pub-0000000000000000/0000000000");
    { interNiveAdmob.isAutoLoadOnInit = false; }

    @Override
    public void OnStop()
    {
        super.OnStop();
    }

    @Override
    public void OnRestart()
    {
        super.OnRestart();
    }

    @Override
    public void AdMRECsShow(String scene, AdBase mr, MaxAdView adView)
    {

    }

    @Override
    public void AdNativeShow(String scene, AdBase native_, MaxNativeAdView adView, MaxAd nativeAd)
    {
        ViewGroup flLayout = native_.GetAdLayout();
        // Clears the container first so only the newest ad view is attached.
        flLayout.removeAllViews();
        flLayout.addView(adView);

        // Each delay is reported twice, through GameApp's handler and through MainApp's, both with
        // the scaled height. A 200 px native on a tablet reports 336.
        for (int delay : nativeDelay)
            GameApp.Ins().handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ICallback.OnAdNativeShow(scene, native_.GetAdLayout().getWidth(), (int) (native_.GetAdLayout().getHeight() * (isTablet ? scaleTablet : 1f)));
                }
            }, delay);

        float scale = 1f;
        if (isTablet) // 平板 1.68 ，手机 1.0
            scale = scaleTablet;

        for (int delay : nativeDelay)
        {
            // Copied into mul because scale is reassigned above and the runnable may only capture
            // an effectively final local.
            float mul = scale;
            MainApp.Ins().handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ICallback.OnAdNativeShow(scene, native_.GetAdLayout().getWidth(), (int) (native_.GetAdLayout().getHeight() * mul));
                }
            }, delay);
        }
    }
    @Override
    public MaxNativeAdView AdNativeViewCreate(String scene)
    {
        // Maps the views of native_custom_ad_view to the ad's parts; it needs ctx, so it must run
        // after OnCreate.
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder( R.layout.native_custom_ad_view )
                .setTitleTextViewId( R.id.title_text_view )
                .setBodyTextViewId( R.id.body_text_view )
                .setAdvertiserTextViewId( R.id.advertiser_text_view )
                .setIconImageViewId( R.id.icon_image_view )
                .setMediaContentViewGroupId( R.id.media_view_container )
                .setOptionsContentViewGroupId( R.id.options_view )
                .setStarRatingContentViewGroupId( R.id.star_rating_view )
                .setCallToActionButtonId( R.id.cta_button )
                .build();
        return new MaxNativeAdView( binder, ctx );
    }

    public static String LogoOver = "LogoOver"; // 关闭启动Logo
    /**
     * Runs once per process; later calls return at once. With byLoad true the message goes after 1
     * ms, otherwise at 8600 ms after AppOpenTime: 3000 ms elapsed gives a 5600 ms delay, 10000 ms
     * gives -1400, clamped to 1.
     */
    public void OnIntervalOk(boolean byLoad)
    {
        if (IsIntervalOk) {
            return;
        }

        IsIntervalOk = true;
        IsByLoadOk = byLoad;

        long during = System.currentTimeMillis() - AppOpenTime;
        final long wait = 8600;
        long delay = wait - during;
        if (delay < 1)
            delay = 1;
        else if (delay > wait)
            delay = wait;
        GameApp.Ins().handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GameApp.SendMsgToUnity("RedEye", "OnIntervalLoadOk", null);
            }
        }, IsByLoadOk ? 1 : delay);
    }

    public void OnLoadingOk()
    {
        // Only the first call counts; it shows the logo interstitial only if OnIntervalOk has
        // already run, and a later OnIntervalOk does not show it.
        if (!IsLoadingOk) {
            IsLoadingOk = true;
            if (IsIntervalOk) {
                // Posted to GameApp's handler rather than shown directly.
                GameApp.Ins().handler.post(()->{
                    InterstitialShow(LogoOver);
                });
            }
        }
    }

    @Override
    public void OnAdIntervalLoad(boolean byLoad, String adUnit)
    {
        super.OnAdIntervalLoad(byLoad, adUnit);

        // Only the logo unit's event ends the interval wait; events from other units go only to
        // the base class.
        if (!IsIntervalOk && "YOUR_MAX_LOGO_INTERSTITIAL_AD_UNIT_ID".equals(adUnit)) { // 成功加载或者加载失败，都完成
            OnIntervalOk(byLoad);
        }
    }
}
