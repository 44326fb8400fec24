/*
 * Builds and posts high-importance notifications on one shared channel, both for this app and on
 * behalf of sibling game packages, and sends explicit broadcasts to those packages.
 * createNotification and showReplyPush each create or refresh the channel before posting, so it
 * exists on first use. Tapping a notification opens MainActivity or, for replyNotification, the
 * launch activity of the given package. requestNotificationPermission asks for the runtime
 * permission that API 33 and later need before notifications show.
 */
package com.velrazo.waterpuzzle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

public class RedEyeNotify
{
    public static final String POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";
    /**
     * Every builder and the channel in this class use this id; on API 26 and later a notification
     * whose channel id has no registered channel is not shown.
     */
    public static final String ChannelId = "water_sort";
    public static final String ChannelName = "WaterSort";
    public static final String ChannelDesc = "water_sort";

    /**
     * Posts under the fixed id 257, so each call replaces the previous notification from this
     * method instead of stacking.
     */
    public static void createNotification(Context context, String title, String desc)
    {
        NotificationManager mNotificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The channel is created before every post; NotificationManager keeps one channel per id,
        // so repeat calls do not add channels.
        createNotificationChannel(mNotificationManager);
        @SuppressLint("RestrictedApi")
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, ChannelId);
        builder.setCategory(Notification.CATEGORY_RECOMMENDATION);
        // The large icon is decoded through MainApp's base context, not the passed context, so
        // MainApp.Ins() must already be set.
        Bitmap bitmap = BitmapFactory.decodeResource(MainApp.Ins().getBaseContext().getResources(), R.drawable.ic_launcher);
        builder.setLargeIcon(bitmap);
        builder.setSmallIcon(R.drawable.ic_notify);

        builder.setContentTitle(title);
        builder.setContentText(desc);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);

        PendingIntent pendingIntent;
        Intent notificationIntent = new Intent(context, MainActivity.class);
        // Apps targeting Android 12 must state a PendingIntent's mutability, so IMMUTABLE is used
        // there; older versions get FLAG_UPDATE_CURRENT, which refreshes the extras of a matching
        // PendingIntent with request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            pendingIntent = PendingIntent.getActivity(context, 1, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        else
            pendingIntent = PendingIntent.getActivity(context, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        // The same PendingIntent doubles as the full-screen intent; false marks it as not high
        // priority.
        builder.setFullScreenIntent(pendingIntent, false);

        Notification screenNotification = builder.build();

        mNotificationManager.notify(257, screenNotification);
    }

    /**
     * Once a channel exists the platform ignores later changes to settings such as importance and
     * lights, so edits here reach only installs where the channel is not yet created.
     */
    public static void createNotificationChannel(NotificationManager mNotificationManager)
    {
        NotificationChannel notificationChannel = ApiCompat.createNotificationChannel(ChannelId, ChannelName, NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.RED);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationChannel.setDescription(ChannelDesc);
        notificationChannel.setBypassDnd(true);
        // With a null manager the channel object is built but never registered.
        if (mNotificationManager != null)
        {
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Does nothing below API 33 or when the permission is already granted; 100 is the request code
     * the activity's onRequestPermissionsResult receives.
     */
    public static void requestNotificationPermission(Activity activity)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            if (ActivityCompat.checkSelfPermission(activity, POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED)
                ActivityCompat.requestPermissions(activity, new String[]{POST_NOTIFICATIONS}, 100);
        }
    }

    /**
     * Opens this app's notification settings at the water_sort channel; if starting that screen
     * throws, it falls back to the app details screen for this package.
     */
    private static void enableNotification(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, ChannelId);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        }
    }

    /**
     * Does nothing when notificationManager is null; any failure while building or posting is
     * logged and swallowed, so the caller never sees an exception. Posting again with the same id
     * updates that notification.
     */
    public static void showReplyPush(int id, Context context, NotificationManager notificationManager, String strTitle, String strContent, String pkg) {
        if (notificationManager != null) {
            try {
                createNotificationChannel(notificationManager);
                notificationManager.notify(id, replyNotification(context, strTitle, strContent, pkg));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds but does not post a notification that advertises pkg: icons are chosen by package
     * name and the tap action launches that package, not this app.
     */
    public static Notification replyNotification(Context context, String strTitle, String strContent, String pkg)
    {
        @SuppressLint("RestrictedApi")
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, ChannelId);
        builder.setCategory(Notification.CATEGORY_RECOMMENDATION);
        // Only these four package names get icons; for the woodblock package the passed title and
        // text are also replaced with fixed strings.
        if ("com.velrazo.waterpuzzle".equals(pkg))
        {
            Bitmap bitmap = BitmapFactory.decodeResource(MainApp.Ins().getBaseContext().getResources(), R.drawable.ic_launcher_notify_waterpuzzle);
            builder.setLargeIcon(bitmap);
            builder.setSmallIcon(R.drawable.ic_interact_notify_waterpuzzle);
        }
        else if ("tetris.wood.blockpuzzle".equals(pkg))
        {
            Bitmap bitmap = BitmapFactory.decodeResource(MainApp.Ins().getBaseContext().getResources(), R.drawable.ic_launcher_notify_woodblock);
            builder.setLargeIcon(bitmap);
            builder.setSmallIcon(R.drawable.ic_interact_notify_woodblock);
            strTitle = "IQ TEST";
            strContent = "Challenge the highest score";
        }
        else if ("com.matchgame.tiletriple".equals(pkg))
        {
            Bitmap bitmap = BitmapFactory.decodeResource(MainApp.Ins().getBaseContext().getResources(), R.drawable.ic_launcher_notify_tiletripe);
            builder.setLargeIcon(bitmap);
            builder.setSmallIcon(R.drawable.ic_interact_notify_tiletripe);
        }
        else if ("com.velrazo.soliatire".equals(pkg))
        {
            Bitmap bitmap = BitmapFactory.decodeResource(MainApp.Ins().getBaseContext().getResources(), R.drawable.ic_launcher_notify_fishsolitaire);
            builder.setLargeIcon(bitmap);
            builder.setSmallIcon(R.drawable.ic_interact_notify_fishsolitaire);
        }

        builder.setContentTitle(strTitle);
        builder.setContentText(strContent);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        PackageManager packageManager = context.getPackageManager();
        // getLaunchIntentForPackage returns null when pkg is not installed or has no launcher
        // activity.
        Intent notificationIntent = packageManager.getLaunchIntentForPackage(pkg);

        PendingIntent pendingIntent;
        // Same request code 1 and flags as in createNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            pendingIntent = PendingIntent.getActivity(context, 1, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        else
            pendingIntent = PendingIntent.getActivity(context, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setFullScreenIntent(pendingIntent, false);

        return builder.build();
    }

    /**
     * Uses an explicit component because implicit broadcasts do not reach manifest receivers on
     * Android 8+. The "soliatire" package id keeps its receiver class under
     * "com.velrazo.solitaire".
     */
    public static void ReplyInteractReceiver(Context context, String pkg, int role) {
        try {
            String receiver = pkg + ".AutoStartBroadcastReceiver";
            if ("com.velrazo.soliatire".equals(pkg))
                receiver = "com.velrazo.solitaire.AutoStartBroadcastReceiver";
            Intent Interact = new Intent(receiver);
            Interact.setComponent(new ComponentName(pkg, receiver));
            Interact.putExtra("PkgRole", role);
            Interact.putExtra("PkgID", context.getPackageName());
            context.sendBroadcast(Interact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
