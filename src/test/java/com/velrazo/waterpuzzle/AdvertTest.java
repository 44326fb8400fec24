/*
 * Exercises the AppLovin MAX units inside RedEyeAdvert through the calls the game makes. It checks
 * the messages sent to Unity's RedEye object, the Firebase analytics log and the views in
 * MainActivity. ready() starts the activity and idles 13 s so the startup loads complete. The unit
 * fields interstitialAd, bannerAd and rewardAd, and their load-state fields, are read or set by
 * reflection, so those names must match. The sw600dp qualifier runs the tablet branches.
 */
package com.velrazo.waterpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.velrazo.waterpuzzle.advert.RedEyeAdvert;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.stream.Collectors;

/** The MAX ad jobs of RedEyeAdvert, called as the game calls MainApp.Ins().advert. */
public class AdvertTest extends GameTest {
    private MainActivity ready() {
        MainActivity activity = start();
        idle(13000);
        return activity;
    }

    private static List<String> sent(String method) {
        // Unity messages are recorded as object, a dot, the method, a space and the JSON body; the
        // prefix keeps one method's results.
        return unity().stream().filter(m -> m.startsWith("RedEye." + method + " ")).collect(Collectors.toList());
    }

    private NetworkInfo online;

    private void setNetwork(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saves the real network once, so switching back on restores it after it has been set to
        // null.
        if (online == null) online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(on ? online : null);
    }

    @Test
    public void interstitialShowsByScene() {
        ready();
        app.advert.ignore.add("Pause");
        // None of these scenes sends an interstitial result: Pause because it is in ignore, the
        // rest by the advert's own scene rules.
        for (String scene : new String[] {"Pause", "LogoOver", "HomeResume", "Levels", "Undo", "Replay", "Eliminate"}) {
            app.advert.InterstitialShow(scene);
        }
        assertTrue(sent("OnAdInterstitialRst").isEmpty());

        app.advert.InterstitialShow("Eliminate");
        // Showing uses up the ad, so readiness is false straight after. The result arrives 100 ms
        // later and a reload makes Home ready, yet a Home show right away sends no further result.
        assertFalse(app.advert.InterstitialIsReady("Eliminate"));
        idle(100);
        assertEquals(List.of("RedEye.OnAdInterstitialRst {\"isReady\":true,\"scene\":\"Eliminate\"}"), sent("OnAdInterstitialRst"));
        assertTrue(logs("FirebaseAnalytics").contains("logEvent ad_show {scene=Eliminate, type=Interstitial}"));
        assertTrue(app.advert.InterstitialIsReady("Home"));

        app.advert.InterstitialShow("Home");
        assertEquals(1, sent("OnAdInterstitialRst").size());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletShowsTheLogoUnitAndTabletScenes() {
        ready();
        // On sw600dp, OnLoadingOk and a Levels call each send a shown result.
        app.advert.OnLoadingOk();
        idle(100);
        assertEquals(List.of("RedEye.OnAdInterstitialRst {\"isReady\":true,\"scene\":\"LogoOver\"}"), sent("OnAdInterstitialRst"));
        app.advert.InterstitialShow("Levels");
        assertEquals("RedEye.OnAdInterstitialRst {\"isReady\":true,\"scene\":\"Levels\"}", sent("OnAdInterstitialRst").get(1));
    }

    @Test
    public void interstitialNotReadyIsReportedAndLoads() {
        start();
        // Before the startup loads finish, the call reports isReady false and starts a load, which
        // is ready after 10 ms of idle.
        app.advert.InterstitialShow("Home");
        assertEquals(List.of("RedEye.OnAdInterstitialRst {\"isReady\":false,\"scene\":\"Home\"}"), sent("OnAdInterstitialRst"));
        idle(10);
        assertTrue(app.advert.InterstitialIsReady("Home"));

        MaxAdListener listener = ReflectionHelpers.getField(ReflectionHelpers.getField(unit("interstitialAd"), "interstitialAd"), "listener");
        listener.onAdClicked(null);
        assertTrue(logs("FirebaseAnalytics").contains("logEvent ad_click {scene=Home, type=Interstitial}"));
    }

    @Test
    public void rewardShowsAndReportsOnClose() {
        ready();
        app.advert.RewardShow("Revive", "revive_free");
        // The rewarded result arrives about 100 ms after the show and the unit is ready again, yet
        // a second show 100 ms later adds no result.
        idle(100);
        assertEquals(List.of("RedEye.OnAdRewardRst {\"isRewarded\":true,\"scene\":\"Revive\",\"portal\":\"revive_free\"}"), sent("OnAdRewardRst"));
        assertTrue(app.advert.RewardIsReady("Revive", "revive_free"));
        app.advert.RewardShow("Revive", "revive_free");
        idle(100);
        assertEquals(1, sent("OnAdRewardRst").size());
    }

    @Test
    public void rewardNotLoadedOrNotShownReportsNoReward() {
        String noReward = "RedEye.OnAdRewardRst {\"isRewarded\":false,\"scene\":\"Coins\",\"portal\":\"shop\"}";
        MainActivity activity = start();
        // With no ad loaded, the no-reward result is sent at once. After the activity finishes, a
        // loaded ad is not shown and the same result is sent.
        app.advert.RewardShow("Coins", "shop");
        assertEquals(List.of(noReward), sent("OnAdRewardRst"));
        idle(13000);
        activity.finish();
        app.advert.RewardShow("Coins", "shop");
        idle(100);
        assertEquals(List.of(noReward, noReward), sent("OnAdRewardRst"));
    }

    @Test
    public void bannerLoadsAfterThreeSecondsAndShowsOrHides() {
        MainActivity activity = start();
        ViewGroup banner = activity.findViewById(R.id.ad_banner_banner);
        // The banner load starts at about 3 s: the inner layout is empty at 2.9 s and holds the ad
        // view at 3.1 s.
        idle(2900);
        assertEquals(0, ((ViewGroup) banner.getChildAt(0)).getChildCount());
        idle(200);
        assertEquals(1, ((ViewGroup) banner.getChildAt(0)).getChildCount());
        app.advert.BannerHide("Home");
        assertEquals(View.GONE, banner.getVisibility());
        app.advert.BannerShow("Home");
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void nativeShowsInItsContainerAndReportsItsSize() {
        MainActivity activity = ready();
        ViewGroup container = activity.findViewById(R.id.ad_native_container);
        app.advert.NativeShow("Home");
        // Showing the native hides the banner. Its size goes to Unity twice within 100 ms and
        // twice more by 1 s, matching the 100 and 1000 ms entries of nativeDelay.
        assertTrue(container.getChildAt(0) instanceof MaxNativeAdView);
        assertEquals(View.GONE, activity.findViewById(R.id.ad_banner_banner).getVisibility());
        idle(100);
        assertEquals(2, sent("OnAdNativeShow").size());
        assertTrue(sent("OnAdNativeShow").get(0).startsWith("RedEye.OnAdNativeShow {\"scene\":\"Home\",\"width\":"));
        idle(900);
        assertEquals(4, sent("OnAdNativeShow").size());

        View shown = container.getChildAt(0);
        app.advert.NativeHide("Home");
        // Hiding brings the banner back and starts a new load, so the next show places a different
        // view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_banner_banner).getVisibility());
        assertEquals(View.GONE, container.getVisibility());
        idle(10);
        app.advert.NativeShow("Home");
        assertTrue(container.getChildAt(0) != shown);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void nativeOnTabletIsScaledFromItsBottomEdge() {
        MainActivity activity = ready();
        View container = activity.findViewById(R.id.ad_native_container);
        container.layout(0, 0, 600, 200);
        app.advert.NativeShow("Home");
        // On tablets the container is scaled by 1.68 with the pivot at its bottom edge, y 200 for
        // a 200 px layout. The height sent to Unity is (int) of the laid-out height times 1.68.
        assertEquals(1.68f, container.getScaleY(), 0.001f);
        assertEquals(200f, container.getPivotY(), 0.001f);
        idle(100);
        String size = "{\"scene\":\"Home\",\"width\":" + container.getWidth() + ",\"height\":" + (int) (container.getHeight() * 1.68f) + "}";
        assertEquals(List.of("RedEye.OnAdNativeShow " + size, "RedEye.OnAdNativeShow " + size), sent("OnAdNativeShow"));
    }

    @Test
    public void logoLoadFailureEndsTheIntervalAfterItsWait() {
        // Starts the logo interval load by hand, before the activity exists and with the network
        // off, so the load fails; IsIntervalOk starts false.
        app.advert.OnAdIntervalLoad(true, "YOUR_MAX_INTERSTITIAL_AD_UNIT_ID");
        assertFalse(RedEyeAdvert.IsIntervalOk);
        setNetwork(false);
        RedEyeAdvert.AppOpenTime = System.currentTimeMillis();
        start();
        // OnIntervalLoadOk is not sent within 7 s of AppOpenTime but is sent once by 8.7 s, so a
        // failed load still ends the interval after a wait.
        idle(7000);
        assertTrue(sent("OnIntervalLoadOk").isEmpty());
        idle(1700);
        assertEquals(1, sent("OnIntervalLoadOk").size());

        app.advert.OnHideLogo();
        assertFalse(app.RedPref.getBoolean("IsFirstSplash", true));
    }

    @Test
    public void stateChecksReloadAfterTheFailureWait() {
        setNetwork(false);
        MainActivity activity = start();
        idle(13000);
        setNetwork(true);
        idle(7000);
        // Restoring the network alone gives no reload within 7 s while the failure wait is
        // pending.
        assertFalse(app.advert.InterstitialIsReady("Home"));

        for (String name : new String[] {"interstitialAd", "bannerAd"}) {
            // Backdating mLoadFailTime past 10 s lets the next state checks reload both units.
            ReflectionHelpers.setField(unit(name), "mLoadFailTime", System.currentTimeMillis() - 10001);
        }
        idle(18000);
        assertTrue(app.advert.InterstitialIsReady("Home"));
        assertEquals(1, ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.ad_banner_banner)).getChildAt(0)).getChildCount());

        Object reward = unit("rewardAd");
        ReflectionHelpers.setField(reward, "mIsLoading", true);
        // A load marked as running for more than 8 s is cleared by the next check.
        ReflectionHelpers.setField(reward, "mLoadingTime", System.currentTimeMillis() - 8001);
        idle(1000);
        assertFalse((Boolean) ReflectionHelpers.getField(reward, "mIsLoading"));
    }

    @Test
    public void privacyRunsTheConsentFlowBeforeInitAndOpensThePageAfter() {
        // Before init, ShowPrivacy runs the AppLovin consent flow; after start, it opens the
        // privacy page with ACTION_VIEW.
        app.advert.ShowPrivacy(Robolectric.buildActivity(MainActivity.class).get());
        assertEquals(1, logs("AppLovinCmpService").size());
        MainActivity activity = start();
        app.advert.ShowPrivacy(activity);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://legal.example/privacy-policy.html", page.getDataString());
    }

    private Object unit(String name) {
        return ReflectionHelpers.getField(app.advert, name);
    }
}
