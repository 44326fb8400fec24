/*
 * Registers itself as the advert's IAdCB before the advert's own OnApplication runs, after
 * analytics starts, then starts Adjust and RedReceiver. Ad shows and clicks come back through
 * IAdCB and are logged to analytics with the type name and scene.
 */
package com.velrazo.waterpuzzle;

import com.calsanex.analy_firebase.FirebaseAnaly;
import com.calsanex.google.InAppReview;
import com.calsanex.sdk_adjust.RedAdjust;
import com.calsanex.sdk_module_i.IAdCB;
import com.calsanex.unity.app.GameApp;
import com.velrazo.waterpuzzle.advert.RedEyeAdvert;

import org.json.JSONObject;

/**
 * The application: starts analytics, ads, Adjust and the receivers, and holds what the game calls.
 */
public class MainApp extends GameApp implements IAdCB {
    public final RedEyeAdvert advert = new RedEyeAdvert();
    public final FirebaseAnaly analy = new FirebaseAnaly();
    public final InAppReview review = new InAppReview();

    public static MainApp Ins() {
        return (MainApp) GameApp.Ins();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        analy.OnApplication(this);
        // Set before advert.OnApplication, so the listener is in place from the advert's start.
        advert.iAdCB = this;
        advert.OnApplication(this);
        new RedAdjust("YOUR_ADJUST_APP_TOKEN").OnApplication(this);
        RedReceiver.OnApplication(this);
    }

    @Override
    public void OnAdShow(AdType type, String scene) {
        AdLog("ad_show", type, scene);
    }

    @Override
    public void OnAdClick(AdType type, String scene) {
        AdLog("ad_click", type, scene);
    }

    private void AdLog(String eventName, AdType type, String scene) {
        try {
            // For example, a click on a banner in scene Home logs ad_click with type Banner and
            // scene Home; a JSON failure is printed and the event is dropped.
            analy.AnalysisLog(eventName, new JSONObject().put("type", type.name()).put("scene", scene));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
