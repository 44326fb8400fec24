/*
 * On creation, records the open time in RedPref, hands itself to the advert and review helpers,
 * asks for notification permission and starts the tick. Stop and restart are forwarded to the
 * advert.
 */
package com.velrazo.waterpuzzle;

import android.app.Activity;
import android.os.Bundle;

/**
 * Holds the ad containers and drives the advert's state checks with a 1 s tick.
 */
public class MainActivity extends Activity {
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            MainApp.Ins().advert.OnTimeSpan(1);
            // Reposts itself on the main handler, so OnTimeSpan(1) runs about once a second until
            // onDestroy removes the callback.
            MainApp.Ins().handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MainApp app = MainApp.Ins();
        app.mainCtx = this;
        app.RedPref.edit().putLong(RedReceiver.KeyOpenTime, System.currentTimeMillis()).apply();
        app.advert.OnCreate(this);
        app.review.OnCreate(this);
        RedEyeNotify.requestNotificationPermission(this);
        app.handler.postDelayed(tick, 1000);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MainApp.Ins().advert.OnRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MainApp.Ins().advert.OnStop();
    }

    @Override
    protected void onDestroy() {
        MainApp.Ins().handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
