/*
 * Drives two ads through a started MainActivity: the AdMob game-over native that RedEyeAdvert
 * holds as interNiveAdmob, and the AdAdmobNative collapsible banner. idle advances the main looper
 * and await polls for a condition. The advert's private fields are read, and Show is called, by
 * reflection, so their names must match the advert's. The cases cover the native appearing after a
 * GameWin call, showing once and reloading, failing without network, and being dropped after the
 * activity finishes. They also cover the banner's load delay, visibility and size.
 */
package com.velrazo.waterpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calsanex.advert_max.AdAdmobNative;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The AdMob game-over native (wired by RedEyeAdvert) and the collapsible banner (a library class). */
public class AdmobTest extends GameTest {
    private Object gameOverAd() {
        // Null means no game-over ad is held, either before loading or after Show has used it.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(app.advert, "interNiveAdmob"), "nativeAd");
    }

    private void showGameOver() {
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(app.advert, "interNiveAdmob"), "Show");
    }

    private void loadGameOver() throws InterruptedException {
        // OnMayGameOver starts the load; idle lets the request run, and await polls until the ad
        // arrives.
        app.advert.OnMayGameOver();
        idle(1000);
        await(() -> gameOverAd() != null);
    }

    @Test
    public void gameOverNativeShowsAfterGameWinAndCloses() throws Exception {
        MainActivity activity = start();
        idle(13000);
        loadGameOver();
        View container = activity.findViewById(R.id.ad_native_admob);
        app.advert.InterstitialShow("GameWin");
        // The container is still hidden 100 ms after the GameWin call and visible by 600 ms, so
        // the native appears after a delay.
        idle(100);
        assertEquals(View.GONE, container.getVisibility());
        idle(500);
        assertEquals(View.VISIBLE, container.getVisibility());
        NativeAdView inner = activity.findViewById(R.id.innerLayout);
        assertSame(activity.findViewById(R.id.ad_headline), inner.getHeadlineView());
        assertEquals("Ad ca-app-pub-0000000000000000/0000000000", ((TextView) inner.getHeadlineView()).getText().toString());
        assertEquals("Sponsored", ((TextView) inner.getBodyView()).getText().toString());
        assertEquals("Install", ((TextView) inner.getCallToActionView()).getText().toString());
        assertSame(activity.findViewById(R.id.ad_app_icon), inner.getIconView());

        // Closing hides the container and starts a new load, which await sees as a fresh ad.
        activity.findViewById(R.id.ad_native_admob_close).performClick();
        assertEquals(View.GONE, container.getVisibility());
        assertTrue(await(() -> gameOverAd() != null));
    }

    @Test
    public void gameOverNativeIsShownOnceAndLoadsWhenMissing() throws Exception {
        MainActivity activity = start();
        loadGameOver();
        Object first = gameOverAd();
        // Show uses up the held ad. A second Show with nothing held starts a load that is then
        // displayed, and showing the next ad destroys the first.
        showGameOver();
        assertNull(gameOverAd());
        showGameOver();
        assertTrue(await(() -> gameOverAd() != null));
        assertNotSame(first, gameOverAd());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_native_admob).getVisibility());
        showGameOver();
        assertTrue((Boolean) ReflectionHelpers.getField(first, "destroyed"));
    }

    @Test
    public void gameWinShowsTheNativeWhenNoInterstitialShows() throws Exception {
        MainActivity activity = start();
        View container = activity.findViewById(R.id.ad_native_admob);
        loadGameOver();
        app.advert.InterstitialShow("GameWin");
        idle(600);
        assertEquals(View.VISIBLE, container.getVisibility());

        activity.findViewById(R.id.ad_native_admob_close).performClick();
        assertTrue(await(() -> gameOverAd() != null));
        // Even after the activity finishes, a GameWin call still shows the held native.
        activity.finish();
        app.advert.InterstitialShow("GameWin");
        idle(600);
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void gameOverNativeFailsWithoutNetwork() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network the load fails, so no ad is held and Show leaves the
        // container hidden.
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity activity = start();
        loadGameOver();
        assertNull(gameOverAd());
        showGameOver();
        assertEquals(View.GONE, activity.findViewById(R.id.ad_native_admob).getVisibility());
    }

    @Test
    public void gameOverNativeArrivingWhileFinishingIsDropped() throws Exception {
        start().finish();
        app.advert.OnMayGameOver();
        idle(1000);
        // Sleeps off the looper so a background load can answer, then idles to run its callback;
        // because the activity has finished, the ad is not kept.
        Thread.sleep(200);
        idle(10);
        assertNull(gameOverAd());
    }

    @Test
    public void collapsibleBannerLoadsShowsAndReplacesItselfAfterClose() {
        MainActivity activity = start();
        FrameLayout layout = new FrameLayout(activity);
        AdAdmobNative banner = new AdAdmobNative(app.advert, "ca-app-pub-1/2");
        banner.OnCreate(layout);
        banner.OnInitOk(500);
        // OnInitOk(500) delays the load, so nothing is attached at 400 ms and the AdView is
        // present after 600 ms.
        idle(400);
        assertEquals(0, layout.getChildCount());
        idle(200);
        AdView view = (AdView) layout.getChildAt(0);
        assertEquals("ca-app-pub-1/2", view.getAdUnitId());
        assertEquals("bottom", view.getRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("collapsible"));
        assertEquals(1, view.getChildCount());

        // Hide and Remove set INVISIBLE rather than GONE, and Show and ReShow make the layout
        // visible again.
        banner.Hide("Home");
        assertEquals(View.INVISIBLE, layout.getVisibility());
        banner.Show("Home");
        assertEquals(View.VISIBLE, layout.getVisibility());
        banner.Remove();
        assertEquals(View.INVISIBLE, layout.getVisibility());
        banner.ReShow();
        assertEquals(View.VISIBLE, layout.getVisibility());

        // Before onAdClosed, a state check keeps the same view. After it, the next check swaps in
        // a new AdView and still leaves exactly one child.
        banner.CheckState(18);
        assertSame(view, layout.getChildAt(0));
        ((AdListener) ReflectionHelpers.getField(view, "listener")).onAdClosed();
        banner.CheckState(18);
        assertEquals(1, layout.getChildCount());
        assertNotSame(view, layout.getChildAt(0));
    }

    @Test
    public void bannerSizeTakesTheLayoutWidthOrTheScreen() {
        MainActivity activity = start();
        FrameLayout layout = new FrameLayout(activity);
        AdAdmobNative banner = new AdAdmobNative(app.advert, "ca-app-pub-1/2");
        float density = activity.getResources().getDisplayMetrics().density;
        // With no laid-out width, the size uses the screen width in dp: for example, 1080 px at
        // density 2.625 gives 411. Once the layout is 200 px wide, the size is (int)(200 /
        // density).
        assertEquals((int) (activity.getResources().getDisplayMetrics().widthPixels / density),
                banner.BannerAdSizeGet(activity, layout).getWidth());
        layout.layout(0, 0, 200, 50);
        assertEquals((int) (200 / density), banner.BannerAdSizeGet(activity, layout).getWidth());
    }
}
