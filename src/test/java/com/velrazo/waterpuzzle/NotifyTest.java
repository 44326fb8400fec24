/*
 * Drives the app's notification side through Robolectric: registering AutoStartBroadcastReceiver
 * and waking sibling packages, the reminder posted on screen-on, the time rules of
 * RedReceiver.shouldNotify, the reply to a sibling's wake-up, and the POST_NOTIFICATIONS request.
 * The times helper writes KeyOpenTime and KeyPushTime into RedPref as ages back from now, so each
 * case sets the state that shouldNotify reads before anything fires. Sent broadcasts and posted
 * notifications are read back from Robolectric's shadows, and idle advances the main looper so
 * delayed sends run.
 */
package com.velrazo.waterpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** Reminder notifications, sibling wake-ups and the notification permission. */
public class NotifyTest extends GameTest {
    /**
     * One hour in milliseconds (3,600,000); as a long, products such as 13 * HOUR stay long.
     */
    private static final long HOUR = 3600 * 1000L;

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Every broadcast the app has sent since it started, in send order; the tests index into it by
     * that order.
     */
    private List<Intent> broadcasts() {
        return shadowOf(app).getBroadcastIntents();
    }

    /**
     * For example, times(3 * HOUR, 13 * HOUR) stores an open three hours ago and a push thirteen
     * hours ago. apply() updates the in-memory preferences at once, so a read right after sees the
     * new values.
     */
    private void times(long openAgo, long pushAgo) {
        long now = System.currentTimeMillis();
        app.RedPref.edit().putLong(RedReceiver.KeyOpenTime, now - openAgo).putLong(RedReceiver.KeyPushTime, now - pushAgo).apply();
    }

    @Test
    public void startRegistersTheReceiverAndWakesTheSiblings() {
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(wrapper ->
                wrapper.broadcastReceiver instanceof AutoStartBroadcastReceiver && wrapper.intentFilter.hasAction(Intent.ACTION_SCREEN_ON)));
        // The first broadcast is the app's own explicit call to its receiver, with no extras.
        Intent own = broadcasts().get(0);
        assertEquals(new ComponentName(app, AutoStartBroadcastReceiver.class), own.getComponent());
        assertNull(own.getExtras());
        // At 1999 ms only the own broadcast exists and at 61999 ms there are two. The loop below
        // reads a third after one more millisecond, so the second sibling wake goes out at exactly
        // 62000 ms.
        idle(1999);
        assertEquals(1, broadcasts().size());
        idle(1);
        idle(59999);
        assertEquals(2, broadcasts().size());
        idle(1);
        // Wakes go out in this order, each to <package>.AutoStartBroadcastReceiver with PkgRole 0
        // and this app's package as PkgID.
        String[] siblings = {"tetris.wood.blockpuzzle", "com.matchgame.tiletriple"};
        for (int i = 0; i < 2; i++) {
            Intent wake = broadcasts().get(i + 1);
            assertEquals(new ComponentName(siblings[i], siblings[i] + ".AutoStartBroadcastReceiver"), wake.getComponent());
            assertEquals(0, wake.getIntExtra("PkgRole", -1));
            assertEquals("com.velrazo.waterpuzzle", wake.getStringExtra("PkgID"));
        }
    }

    @Test
    public void screenActionPostsTheReminder() {
        // Runs whatever is already due, then clears any notification it posted, so id 257 can only
        // come from the screen-on broadcast.
        idle(0);
        notifications().cancelAll();
        times(3 * HOUR, 13 * HOUR);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(0);
        // 257 is the reminder's id; sibling reply pushes use 258.
        Notification reminder = shadowOf(notifications()).getNotification(257);
        assertEquals("water_sort", reminder.getChannelId());
        assertEquals(app.getString(R.string.notify_title), reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(new ComponentName(app, MainActivity.class), shadowOf(reminder.contentIntent).getSavedIntent().getComponent());
        // Posting renews KeyPushTime, so a screen-on soon after fails the push-age rule shown in
        // the next test.
        assertTrue(System.currentTimeMillis() - app.RedPref.getLong(RedReceiver.KeyPushTime, 0) < HOUR);
    }

    @Test
    public void shouldNotifyWaitsForPlayPushAndTheActivity() {
        // Open ages of 1 h fail and 3 h pass, and push ages of 11 h fail and 13 h pass, so the
        // open limit lies between 1 h and 3 h and the push limit between 11 h and 13 h.
        times(HOUR, 13 * HOUR);
        assertFalse(RedReceiver.shouldNotify());
        times(3 * HOUR, 11 * HOUR);
        assertFalse(RedReceiver.shouldNotify());
        times(3 * HOUR, 13 * HOUR);
        assertTrue(RedReceiver.shouldNotify());
        // With an activity running, even the passing times give false, and finishing it gives true
        // again. The times are set again after start so the running activity is the only
        // difference from the passing case.
        MainActivity activity = start();
        times(3 * HOUR, 13 * HOUR);
        assertFalse(RedReceiver.shouldNotify());
        activity.finish();
        assertTrue(RedReceiver.shouldNotify());
    }

    private Notification wakeFrom(String pkg) {
        installed(pkg);
        return wakeFromUnknown(pkg);
    }

    /**
     * Adds a launcher entry limited to pkg, so a MAIN/LAUNCHER query for that package finds
     * <pkg>.MainActivity.
     */
    private void installed(String pkg) {
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".MainActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
    }

    /**
     * Imitates a sibling's wake-up under passing times, then returns notification 258, or null if
     * nothing was posted.
     */
    private Notification wakeFromUnknown(String pkg) {
        notifications().cancelAll();
        times(3 * HOUR, 13 * HOUR);
        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, AutoStartBroadcastReceiver.class))
                .putExtra("PkgRole", 0).putExtra("PkgID", pkg));
        idle(0);
        return shadowOf(notifications()).getNotification(258);
    }

    @Test
    public void siblingWakeUpIsAnsweredAndPostsItsReplyPush() {
        idle(0);
        Notification woodblock = wakeFrom("tetris.wood.blockpuzzle");
        assertEquals(R.drawable.ic_interact_notify_woodblock, woodblock.getSmallIcon().getResId());
        assertEquals("IQ TEST", woodblock.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Challenge the highest score", woodblock.extras.getString(Notification.EXTRA_TEXT));
        // The app answers on the sender's own receiver with PkgRole 1, where its own wake-ups
        // carry 0.
        Intent reply = broadcasts().get(broadcasts().size() - 1);
        assertEquals(new ComponentName("tetris.wood.blockpuzzle", "tetris.wood.blockpuzzle.AutoStartBroadcastReceiver"), reply.getComponent());
        assertEquals(1, reply.getIntExtra("PkgRole", -1));
        assertEquals("com.velrazo.waterpuzzle", reply.getStringExtra("PkgID"));

        Notification tiles = wakeFrom("com.matchgame.tiletriple");
        assertEquals(R.drawable.ic_interact_notify_tiletripe, tiles.getSmallIcon().getResId());
        // This sender's push has no title of its own and uses the app's notify_title.
        assertEquals(app.getString(R.string.notify_title), tiles.extras.getString(Notification.EXTRA_TITLE));
        Notification solitaire = wakeFrom("com.velrazo.soliatire");
        assertEquals(R.drawable.ic_interact_notify_fishsolitaire, solitaire.getSmallIcon().getResId());
        // This reply's class name is not the sender's package plus .AutoStartBroadcastReceiver, so
        // it cannot be built from PkgID alone.
        assertEquals(new ComponentName("com.velrazo.soliatire", "com.velrazo.solitaire.AutoStartBroadcastReceiver"),
                broadcasts().get(broadcasts().size() - 1).getComponent());

        // A device's NotificationManager refuses a notification without a small icon and showReplyPush catches
        // that; Robolectric's records it, so what is checked is that the unknown package gets no icon.
        assertNull(wakeFromUnknown("com.unknown.game").getSmallIcon());
    }

    @Test
    public void notificationPermissionIsAskedOnlyWhenDenied() {
        // The first start, without the permission, requests POST_NOTIFICATIONS with request code
        // 100; after the grant, a new start requests nothing.
        ShadowActivity.PermissionsRequest request = shadowOf(start()).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertEquals(RedEyeNotify.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        shadowOf(app).grantPermissions(RedEyeNotify.POST_NOTIFICATIONS);
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }
}
