/*
 * Starts the activity and checks that no interstitial or reward is ready at once. After 13 seconds
 * of looper time both are ready, Unity has received RedEye.OnIntervalLoadOk, and the banner slot
 * holds one creative.
 */
package com.velrazo.waterpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends GameTest {
    @Test
    public void startInitialisesTheSdkAndLoadsTheAdUnits() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApp);
        MainActivity activity = start();
        assertFalse(app.advert.InterstitialIsReady("Home"));
        assertFalse(app.advert.RewardIsReady("Home", "Revive"));

        idle(13000);
        assertTrue(app.advert.InterstitialIsReady("Home"));
        assertTrue(app.advert.RewardIsReady("Home", "Revive"));
        // The trailing space separates the method from an empty message, in unity()'s
        // "Object.Method message" form.
        assertTrue(unity().contains("RedEye.OnIntervalLoadOk "));
        ViewGroup banner = activity.findViewById(R.id.ad_banner_banner);
        assertEquals(1, ((ViewGroup) banner.getChildAt(0)).getChildCount());
    }
}
