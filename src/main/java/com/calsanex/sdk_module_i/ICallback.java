/*
 * Builds each ad result as a JSON object and passes it through GameApp.SendMsgToUnity. Any
 * exception while building or sending is printed, and the message is dropped.
 */
package com.calsanex.sdk_module_i;

import com.calsanex.unity.app.GameApp;

import org.json.JSONObject;

/**
 * Ad results sent to Unity's "RedEye" object, each under its own method name with its arguments as JSON.
 */
public class ICallback {
    public static void OnAdInterstitialRst(boolean isReady, String scene) {
        try {
            Send("OnAdInterstitialRst", new JSONObject().put("isReady", isReady).put("scene", scene));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void OnAdRewardRst(boolean isRewarded, String scene, String portal) {
        try {
            Send("OnAdRewardRst", new JSONObject().put("isRewarded", isRewarded).put("scene", scene).put("portal", portal));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void OnAdNativeShow(String scene, int width, int height) {
        try {
            Send("OnAdNativeShow", new JSONObject().put("scene", scene).put("width", width).put("height", height));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every result goes to the same Unity object, so Unity tells the results apart only by method
     * name.
     */
    private static void Send(String method, JSONObject args) {
        GameApp.SendMsgToUnity("RedEye", method, args.toString());
    }
}
