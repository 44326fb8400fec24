/*
 * Shows a notification for a broadcast when RedReceiver.shouldNotify allows it, then stores the
 * push time in RedPref under RedReceiver.KeyPushTime. A broadcast with a PkgID gets a reply push
 * tied to that package. If its PkgRole is 0, it is also answered through ReplyInteractReceiver,
 * even when no notification is shown. Any other broadcast gets a plain notification.
 */
package com.velrazo.waterpuzzle;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives this app's own wake-up, screen and network actions, and sibling apps' wake-ups (extra "PkgID").
 */
public class AutoStartBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String title = context.getString(R.string.notify_title);
        String text = context.getString(R.string.notify_text);
        String pkg = intent.getStringExtra("PkgID");
        if (pkg != null) {
            // A sibling that starts the exchange (role 0) is answered with role 1.
            if (intent.getIntExtra("PkgRole", -1) == 0) {
                RedEyeNotify.ReplyInteractReceiver(context, pkg, 1);
            }
            if (RedReceiver.shouldNotify()) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                RedEyeNotify.showReplyPush(258, context, manager, title, text, pkg);
                StorePushTime();
            }
        } else if (RedReceiver.shouldNotify()) {
            RedEyeNotify.createNotification(context, title, text);
            StorePushTime();
        }
    }

    private static void StorePushTime() {
        MainApp.Ins().RedPref.edit().putLong(RedReceiver.KeyPushTime, System.currentTimeMillis()).apply();
    }
}
