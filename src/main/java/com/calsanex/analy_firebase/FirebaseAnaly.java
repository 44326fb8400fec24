/*
 * Forwards named analytics events to Firebase Analytics. OnApplication must run first to obtain
 * the instance; until then, or if that step failed, events are silently dropped. JSON parameters
 * are flattened into a Bundle of strings, and event names are rewritten by validateKey into
 * letters, digits and underscores before logging.
 */
package com.calsanex.analy_firebase;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.calsanex.sdk_module_i.IAnaly;

import java.util.Iterator;

import org.json.JSONObject;

public class FirebaseAnaly implements IAnaly {
    public static final String TAG = "FirebaseAnaly";

    private FirebaseAnalytics mfa;

    public void OnApplication(Application app) {
        try {
            mfa = FirebaseAnalytics.getInstance(app);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FirebaseAnalytics GetMFA() {
        return mfa;
    }

    @Override
    public void AnalysisLog(String eventName, JSONObject jparam) {
        Bundle params = new Bundle();
        try {
            if (jparam != null) {
                // Every value becomes a string through optString, so numbers and nested objects
                // are sent as their text; if copying fails partway, the keys already copied are
                // kept and the event is still logged.
                Iterator<String> valkeys = jparam.keys();
                while (valkeys.hasNext()) {
                    final String k = valkeys.next();
                    final String v = jparam.optString(k);
                    params.putString(k, v);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        AnalysisLog(eventName, params);
    }

    public void AnalysisLog(String eventName, Bundle params) {
        if (mfa != null) {
            // Only the event name is rewritten; parameter keys pass through unchanged.
            mfa.logEvent(validateKey(eventName), params);
        }
    }

    /**
     * Null or empty input is returned unchanged. Example: "1st-level!" gets the prefix to become
     * "K1st-level!", and then "-" and "!" become underscores, giving "K1st_level_".
     */
    private String validateKey(String key) {
        String newKey = key;

        if( ! TextUtils.isEmpty( key ) ) {
            // 检查Key是否满足以下条件：
            // 1. 由字母A-Z，a-z组成，仅以字母开头。
            // 2. 仅包含字母、数字和下划线，其他的字符都属于无效的字符。

            // 首先判断第一个字符是否为字母
            char firstChar = key.charAt(0);
            if (!(firstChar >= 'A' && firstChar <= 'Z' || firstChar >= 'a' && firstChar <= 'z')) {
                newKey = "K" + newKey;
            }

            // 判断字段名称的长度是否大于40个字符
            int keyLen = newKey.length();
            // Truncation comes after the "K" prefix, so the result never exceeds 40 characters.
            if (keyLen > 40) {
                newKey = newKey.substring(0, 40);
            }

            // 判断字段名称是否只包含字母和数字和下划线
            for (int i = 0; i < newKey.length(); i++) {
                char ch = newKey.charAt(i);
                if (!(ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z' || ch >= '0' && ch <= '9') && ch != '_') {
                    // replace swaps every occurrence of that character at once; the length stays
                    // the same, so the loop index stays valid.
                    newKey = newKey.replace(newKey.charAt(i), '_');
                }
            }
        }
        return newKey;
    }
}
