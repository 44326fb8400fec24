/*
 * Runs once from application startup to register a dynamic screen and connectivity receiver, then
 * sends explicit broadcasts to this app and, one minute apart, to sibling packages. shouldNotify
 * gates notifications on two timestamps kept in MainApp's RedPref and on whether the main activity
 * is still live.
 */
package com.velrazo.waterpuzzle;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.calsanex.unity.app.GameApp;

public class RedReceiver
{
    public static final String KeyOpenTime = "OpenTime";
    public static final String KeyPushTime = "PushTime";
    /**
     * AwakeApps targets these packages, skipping the running app's own package.
     */
    public static final String[] Apps = new String[] { "tetris.wood.blockpuzzle", "com.matchgame.tiletriple" };
    public static long AppTime;
    public static void OnApplication(MainApp app)
    {
        // Order is registration, self broadcast, then scheduled broadcasts; failures of the first
        // two are logged so the schedule still runs.
        registerScreenActionReceiver(app);
        try {
            StartInteractReceiver(app, app.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AwakeApps(app);
    }

    private static void registerScreenActionReceiver(MainApp app) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        AutoStartBroadcastReceiver receiver = new AutoStartBroadcastReceiver();
        try {
            // From API 33 the flagged overload is used with RECEIVER_NOT_EXPORTED, so only the
            // system and this app can deliver to it; older versions use the plain overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                ApiCompat.registerReceiver(app, receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            else
                app.registerReceiver(receiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void AwakeApps(Application context)
    {
        try {
            String pkg = context.getPackageName();
            long count = 0;
            for(final String app : Apps)
            {
                if (app.equals(pkg))
                    continue;
                // 依次打开
                {
                    // The delay grows by 60 s per target actually scheduled: with this app not in
                    // Apps, the woodblock package fires at 2000 ms and tiletriple at 62000 ms;
                    // from one of them, the other fires at 2000 ms because the skip leaves count
                    // at 0.
                    long delay = 2000 + 60000*count;
                    count++;
                    // Uses GameApp's handler, so GameApp.Ins() must exist when AwakeApps runs;
                    // each runnable catches its own exception, so one failing target does not stop
                    // the other.
                    GameApp.Ins().handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                StartInteractReceiver(context, app);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, delay);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The component class is the target package plus ".AutoStartBroadcastReceiver", also used as
     * the action; PkgRole 0 and PkgID go only to other packages, so the self broadcast carries no
     * extras. Exceptions reach the caller.
     */
    private static void StartInteractReceiver(Context context, String app) {
        String receiver = app + ".AutoStartBroadcastReceiver";
        Intent Interact = new Intent(receiver);
        Interact.setComponent(new ComponentName(app, receiver));
        String pkg = context.getPackageName();
        if (!pkg.equals(app)) {
            Interact.putExtra("PkgRole", 0);
            Interact.putExtra("PkgID", pkg);
        }
        context.sendBroadcast(Interact);
    }


    /**
     * True only if the stored open time is at least 2 h old, the last push at least 12 h old, and
     * the main activity is null or finishing; a missing key reads as 0, so that check passes.
     * Opened 3 h ago and pushed 5 h ago gives false.
     */
    public static boolean shouldNotify() {
        long now = System.currentTimeMillis();
        long openDuration = now - MainApp.Ins().RedPref.getLong(KeyOpenTime, 0);
        if (openDuration < 2*60*60*1000L) //玩 2h
            return false;
        long notifyDuration = now - MainApp.Ins().RedPref.getLong(KeyPushTime, 0);
        if (notifyDuration < 12*60*60*1000L) // 12h
            return false;
        try {
            if (MainApp.Ins().mainCtx != null && !MainApp.Ins().mainCtx.isFinishing())
                return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
