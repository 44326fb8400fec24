/*
 * Decides once per install whether to start the Adjust SDK and stores the decision in GameApp's
 * RedPref under KeyAdjustPost. On first run, with no value stored, it asks AxisMonitor for a
 * server value IntV. OnAxisMonitor then draws a random number and stores either 0 (stay off) or 1
 * (start Adjust now). On later launches, a stored value of 1 or more starts Adjust and 0 leaves it
 * off. If the server gives no usable IntV, nothing is stored and the next launch asks again.
 */
package com.calsanex.sdk_adjust;

import android.app.Application;
import android.content.SharedPreferences;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.calsanex.unity.LogUtil;
import com.calsanex.unity.app.GameApp;

import org.json.JSONObject;

public class RedAdjust {
    private static final String TAG = "Advert";
    private static final String KeyAdjustPost = "KeyAdjustPost";
    private Application app;
    private String appToken;

    public RedAdjust(String appToken) {
        this.appToken = appToken;
    }

    public void OnApplication(Application app) {
        // 使用SharedPreferences获取int数值
        this.app = app;

        SharedPreferences mSharedPref = GameApp.Ins().RedPref;
        try {
            // -1 means no decision has been stored yet.
            int intV = mSharedPref.getInt(KeyAdjustPost, -1);

            if( intV >= 1 ) {
                LogUtil.d(TAG, "执行操作1 : " + intV);
                // intV大于等于1，只初始化SDK
                InitSdk();
            } else if( intV == 0 ) {
                LogUtil.d(TAG, "执行操作2 : " + intV);
                // intV等于0，不初始化SDK
            } else if( intV < 0 ) {
                // 如果没有存储intV，是第一次使用，调用服务器接口
                AxisMonitor.OnApplication(app, this);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "", e);
        }
    }

    public void OnAxisMonitor( JSONObject result ) {
        int intV = -1;
        try {
            // A missing or non-numeric IntV gives -1, which skips the draw and stores nothing.
            intV = result.optInt("IntV", -1);
        } catch (Exception e) {
            LogUtil.e(TAG, "", e);
        }
        try {
            SharedPreferences mSharedPref = GameApp.Ins().RedPref;
            if( intV >= 0 ) {
                // rand is one of the 101 integers from 0 to 100, so rand <= intV has probability
                // (intV+1)/101. For example, intV 30 keeps Adjust off for 31 of the 101 outcomes,
                // and any intV of 100 or more always keeps it off.
                int rand = (int) (Math.random() * 101); // 生成0到100之间的随机数
                if( rand <= intV ) {
                    LogUtil.d(TAG, "执行操作1 - 随机数: " + rand + ", intV: " + intV);
                    // 随机数小于等于intV，设置为0，不初始化SDK
                    mSharedPref.edit().putInt(KeyAdjustPost, 0).apply();
                } else {
                    LogUtil.d(TAG, "执行操作2 - 随机数: " + rand + ", intV: " + intV);
                    // 随机数大于intV，设置为1，初始化SDK
                    mSharedPref.edit().putInt(KeyAdjustPost, 1).apply();

                    InitSdk();
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "", e);
        }
    }

    private void InitSdk() {
        //初始化
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;

        // Relies on app having been set by OnApplication; both callers run after it.
        AdjustConfig config = new AdjustConfig(app, appToken, environment);
        config.setLogLevel(LogLevel.WARN);
        Adjust.enable();

        Adjust.initSdk(config);
    }
}
