/*
 * Checks how RedAdjust decides whether to start Adjust. On first start it posts the app's package,
 * version name and version code to the app-info server and stores the server's answer under
 * KeyAdjustPost. Later starts read the stored value and do not ask the server. With the answer
 * these tests receive, 0 is stored and Adjust does not start, while a missing or unusable answer
 * stores nothing.
 */
package com.velrazo.waterpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calsanex.sdk_adjust.AxisMonitor;
import com.calsanex.sdk_adjust.HttpUtil;
import com.calsanex.sdk_adjust.RedAdjust;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Adjust gating through the app-info server; the stand-in server answers IntV 100 on axis.addr. */
public class AdjustTest extends GameTest {
    private static final String KEY = "KeyAdjustPost";

    private void awaitStartAnswer() throws InterruptedException {
        // The key appears only after the first start's answer is stored, so the tests wait for it
        // before changing RedPref.
        assertTrue(await(() -> app.RedPref.contains(KEY)));
    }

    @Test
    public void firstStartPostsTheAppAndStoresTheAnswer() throws Exception {
        awaitStartAnswer();
        assertEquals(0, app.RedPref.getInt(KEY, -1));
        JSONObject body = new JSONObject(axis.lastBody);
        assertEquals("com.velrazo.waterpuzzle", body.getString("Pkg"));
        assertEquals("1.0.0", body.getString("Version"));
        assertEquals(1, body.getInt("VerCode"));
        assertTrue(logs("Adjust").isEmpty());
    }

    @Test
    public void storedChoiceStartsAdjustOrNothingWithoutAsking() throws Exception {
        awaitStartAnswer();
        axis.lastBody = null;
        // A stored 1 starts Adjust with the given token and a stored 0 starts nothing. Neither
        // posts to the server, which lastBody staying null shows.
        app.RedPref.edit().putInt(KEY, 1).apply();
        new RedAdjust("token1").OnApplication(app);
        app.RedPref.edit().putInt(KEY, 0).apply();
        new RedAdjust("token0").OnApplication(app);
        Thread.sleep(200);
        assertNull(axis.lastBody);
        assertEquals(List.of("Adjust started: token=token1 environment=production logLevel=WARN"), logs("Adjust"));
    }

    @Test
    public void noUsableAnswerStoresNothing() throws Exception {
        awaitStartAnswer();
        app.RedPref.edit().remove(KEY).apply();
        // An IntV of -1 is not a usable answer and leaves the key unset.
        new RedAdjust("token").OnAxisMonitor(new JSONObject().put("IntV", -1));
        assertFalse(app.RedPref.contains(KEY));

        String addr = ReflectionHelpers.getStaticField(AxisMonitor.class, "Addr");
        // Points the server at a port with nothing listening. HttpUtil.post then returns an empty
        // JSON object, and nothing is stored.
        ReflectionHelpers.setStaticField(AxisMonitor.class, "Addr", "http://127.0.0.1:1");
        try {
            assertEquals("{}", HttpUtil.post("http://127.0.0.1:1/api/app/info", new JSONObject()));
            new RedAdjust("token").OnApplication(app);
            Thread.sleep(300);
            idle(10);
            assertFalse(app.RedPref.contains(KEY));
        } finally {
            ReflectionHelpers.setStaticField(AxisMonitor.class, "Addr", addr);
        }
        assertTrue(logs("Adjust").isEmpty());
    }
}
