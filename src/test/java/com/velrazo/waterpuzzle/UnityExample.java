package com.velrazo.waterpuzzle;

import android.view.View;

import com.calsanex.unity.LogUtil;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Plays Unity's part: boots the game's Java side and calls its entry points as the game would. The messages that
 * reach Unity show in the log as "I/Unity: RedEye.<method> <json>". Run it with: mvn -B test -Dtest=UnityExample
 */
public class UnityExample extends GameTest {
    @BeforeClass
    public static void debugLog() {
        LogUtil.DEBUG = true;
    }

    @Test
    public void play() throws Exception {
        MainActivity activity = start();
        await(() -> app.RedPref.contains("KeyAdjustPost"));
        say("app-info server answered, KeyAdjustPost = " + app.RedPref.getInt("KeyAdjustPost", -1));

        idle(13000);
        say("ad units started; interstitial ready = " + app.advert.InterstitialIsReady("Home")
                + ", reward ready = " + app.advert.RewardIsReady("Home", "Revive"));
        app.advert.OnLoadingOk();
        app.advert.OnHideLogo();
        idle(100);

        app.advert.OnMayGameOver();
        idle(1000);
        Thread.sleep(300);
        app.advert.InterstitialShow("GameWin");
        idle(1000);
        say("AdMob game-over native shown = "
                + (activity.findViewById(R.id.ad_native_admob).getVisibility() == View.VISIBLE));
        activity.findViewById(R.id.ad_native_admob_close).performClick();

        app.advert.RewardShow("Revive", "revive_free");
        idle(100);
        app.advert.NativeShow("Home");
        idle(1100);
        app.advert.NativeHide("Home");
        app.advert.BannerHide("Home");
        app.review.AppReview(() -> say("review flow done"));
        idle(100);
    }

    private static void say(String line) {
        System.out.println("UnityExample: " + line);
    }
}
