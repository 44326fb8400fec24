/*
 * Blocking JSON POST helper used by AxisMonitor. It sends the JSON object's text as the body, with
 * a 10 s connect timeout and a 5 s read timeout, and returns the response body for HTTP 200. Any
 * other status or exception yields "{}", so callers can parse the result directly; only a failure
 * while reading the body returns null. It blocks, so it must run off the Android main thread.
 */
package com.calsanex.sdk_adjust;

import com.calsanex.unity.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class HttpUtil {
    public static String post(String post_url, JSONObject poststr) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL( post_url);
            connection = (HttpURLConnection) url.openConnection();
            // 设置请求方法为POST
            connection.setRequestMethod("POST");
            // 设置请求头
            connection.setRequestProperty("Content-Type", "application/json");// 设置请求头
            connection.setRequestProperty("Accept", "application/json");
            //设置读取超时，毫秒单位。
            connection.setReadTimeout(5 * 1000);
            //设置连接超时，毫秒单位。
            connection.setConnectTimeout(10 * 1000);
            // 启用输出流
            connection.setDoOutput(true);

            // 构建请求体
            String data = poststr.toString();

            // 发送请求体数据
            OutputStream outputStream = connection.getOutputStream();
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            outputStream.write(data.getBytes());
            outputStream.flush();
            outputStream.close();

            // 获取响应码
            int responseCode = connection.getResponseCode();
            // Any status other than 200, including other 2xx codes, falls through to the
            // empty-object result.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                return getStringFromInputStream(connection.getInputStream());
            }
        } catch (Exception e) {
            LogUtil.e("Advert", "", e);
        } finally {
            if (connection != null) {
                // Runs after the return value is computed, so the body has already been read when
                // the connection is dropped.
                connection.disconnect();
            }
        }
        // Reached on every exception and on any non-200 status.
        return ( new JSONObject() ).toString();
    }

    //将输入流转化成字符串
    private static String getStringFromInputStream(InputStream is) {
        // Reads to end of stream in 1 KB chunks, then decodes the collected bytes with the default
        // charset.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        try {
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            is.close();
            String state = baos.toString();// 把流中的数据转换成字符串, 采用的编码是utf-8
            baos.close();
            return state;
        } catch (Exception e) {
            LogUtil.e("Advert", "", e);
        }
        // On a read failure, null is returned; AxisMonitor's JSON parse then throws, and the
        // attempt counts as failed.
        return null;
    }
}
