/*
 * Fetches a remote per-app setting at startup and hands it to RedAdjust on the main handler. From
 * a background thread, it posts the package name, version name and version code as JSON to an info
 * endpoint. It retries with a 20-second pause until a response carries Result or IntV, up to three
 * attempts, and the third attempt goes to a second host. Addr and retry are static fields shared
 * by all calls.
 */
package com.calsanex.sdk_adjust;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.calsanex.unity.LogUtil;
import com.calsanex.unity.app.GameApp;

import org.json.JSONObject;

public class AxisMonitor {
    /**
     * The axis.addr system property overrides this; the host swap below only changes it if it
     * contains the first host.
     */
    private static String Addr = System.getProperty("axis.addr", "http://203.0.113.10:8668");
    public static final String TAG = "Advert";

    /**
     * Counts attempts for the current fetch; reset to 0 before each new thread starts.
     */
    private static long retry = 0;

    public static void OnApplication(Application app, RedAdjust mAdjust) {
        AppMonitorGet( app, mAdjust );
    }

    private static void AppMonitorGet( Application app, RedAdjust mAdjust){
        JSONObject obj = new JSONObject();
        try {
            PackageManager packageManager = app.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(app.getPackageName(), 0);
            obj.put("Pkg", packageInfo.packageName);
            obj.put("Version", packageInfo.versionName);
            obj.put("VerCode", packageInfo.versionCode);
        } catch (Exception e) {
            LogUtil.e(TAG, "AppMonitorGet", e);
        }
        // If the package lookup failed, the request still goes out with whichever fields were put.
        retry = 0;

        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    JSONObject result = null;
                    boolean isHas = false;
                    try {
                        String url = Addr + "/api/app/info";

                        // HttpUtil.post returns "{}" on error or non-200, which parses but has
                        // neither key, so it counts as a failed attempt.
                        String rst = HttpUtil.post(url, obj);
                        if (LogUtil.DEBUG) {
                            Log.d(TAG, Addr + " x " + obj.toString() );
                            Log.d(TAG, rst);
                        }
                        result = new JSONObject(rst);
                        if( result.has("Result") || result.has("IntV") ) {
                            isHas = true;
                            OnAppInfoRst(mAdjust, result);
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, "HttpResult", e);
                    }

                    // Trace: attempts 1 and 2 fail, retry reaches 2 and the host is swapped;
                    // attempt 3 uses the new host, after which retry is 3, exceeds 2, and the loop
                    // ends whatever the outcome.
                    retry++;

                    //更换ip地址重试
                    if( retry > 1 ) {
                        Addr = Addr.replace("203.0.113.10", "203.0.113.20");
                    }

                    if( isHas == false && retry <= 2 ){
                        try {
                            Thread.sleep(20000);
                        } catch (Exception e) {
                            LogUtil.e(TAG, "", e);
                        }
                    } else {
                        break;
                    }
                }
            }
        }).start();
    }

    private static void OnAppInfoRst( RedAdjust mAdjust, JSONObject result ) {
        try {
            // Moves the RedAdjust callback off the worker thread onto GameApp's handler.
            GameApp.Ins().handler.post(new Runnable() {
                @Override
                public void run() {
                    mAdjust.OnAxisMonitor(result);
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG, "", e);
        }
    }
}
