/*
 * Application base that keeps its instance for static access, a main-thread Handler and the
 * private RedPref preferences, and forwards string messages to Unity.
 */
package com.calsanex.unity.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

public class GameApp extends Application {
    private static GameApp ins;

    public Handler handler;
    /**
     * Set by the main activity and never cleared; readers check isFinishing.
     */
    public Activity mainCtx;
    public SharedPreferences RedPref;

    public static GameApp Ins() {
        return ins;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Ins() returns null until this runs, so static callers depend on the application having
        // been created first.
        ins = this;
        handler = new Handler(Looper.getMainLooper());
        RedPref = getSharedPreferences("RedPref", Context.MODE_PRIVATE);
    }

    public static void SendMsgToUnity(String obj, String method, String msg) {
        // A null message is sent as an empty string.
        UnityPlayer.UnitySendMessage(obj, method, msg == null ? "" : msg);
    }
}
