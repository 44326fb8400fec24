/*
 * Wraps two framework calls that exist only on newer API levels, so callers reach each through one
 * annotated method after their own SDK check.
 */
package com.velrazo.waterpuzzle;

import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.RequiresApi;

public final class ApiCompat {
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static NotificationChannel createNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    /**
     * RedReceiver calls this after its own TIRAMISU check.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static Intent registerReceiver(MainApp app, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return app.registerReceiver(receiver, filter, flags);
    }
}
