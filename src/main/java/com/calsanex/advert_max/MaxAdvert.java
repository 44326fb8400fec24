/*
 * Sets up the AppLovin MAX SDK from the application and passes activity-level setup to subclasses
 * once both SDK init and activity creation have happened, in either order. OnApplication reads the
 * SDK key from manifest metadata, configures the terms and privacy flow, and starts init. The init
 * callback and OnCreate both check the shared flags isInitOk, isActivityCalled and isActInitOk, so
 * whichever arrives second calls OnSdkActInitOk with the activity stored in ctx. isActInitOk keeps
 * that call from happening twice. Subclasses supply native and MREC ad display, and ShowPrivacy
 * uses the stored configuration to pick either the consent dialog or a browser page.
 */
package com.calsanex.advert_max;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinCmpError;
import com.applovin.sdk.AppLovinCmpService;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.calsanex.unity.LogUtil;
import com.calsanex.unity.app.GameApp;

public abstract class MaxAdvert extends BaseAdvert {
    public static String TAG = "MaxAdvert";

    protected AppLovinSdkConfiguration maxConfig;
    /**
     * Set by OnCreate so the init callback knows an activity is already stored in ctx.
     */
    protected boolean isActivityCalled = false;
    protected boolean isInitOk = false;
    /**
     * Set just before OnSdkActInitOk is called, by whichever of the init callback or OnCreate runs
     * second.
     */
    protected boolean isActInitOk = false;

    public abstract void OnSdkActInitOk(Activity act);

    @Override
    public void OnApplication(Application app) {
        super.OnApplication(app);

        AppLovinSdkInitializationConfiguration initializationConfiguration = AppLovinSdkInitializationConfiguration
                .builder( ReadSdkKey(app))
                .setMediationProvider(AppLovinMediationProvider.MAX)
                .build();
        // Initialize the AppLovin SDK
        AppLovinSdkSettings settings = AppLovinSdk.getInstance(app).getSettings();
        // These settings are applied before initialize below so they are in place when the SDK
        // starts.
        settings.getTermsAndPrivacyPolicyFlowSettings().setEnabled(true);
        // Set the URL for your app's privacy policy
        settings.getTermsAndPrivacyPolicyFlowSettings().setPrivacyPolicyUri(Uri.parse(PrivacyUrl));
        // Set the URL for your app's terms of service
        settings.getTermsAndPrivacyPolicyFlowSettings().setTermsOfServiceUri(Uri.parse(TermServiceUrl));
        settings.getTermsAndPrivacyPolicyFlowSettings().setShowTermsAndPrivacyPolicyAlertInGdpr(false);

        AppLovinSdk.getInstance(app).initialize(initializationConfiguration, new AppLovinSdk.SdkInitializationListener() {
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // Guards against the listener firing more than once; only the first configuration
                // reaches OnSdkInitOk.
                if (!isInitOk) {
                    isInitOk = true;
                    // AppLovin SDK is initialized
                    OnSdkInitOk(configuration);

                    // If OnCreate ran before init finished, the activity step was deferred to here
                    // and uses the stored ctx.
                    if (isActivityCalled && !isActInitOk) {
                        isActInitOk = true;
                        OnSdkActInitOk(ctx);
                    }
                }
            }
        });
    }

    /**
     * Returns "" when the metadata lookup throws, including when the app has no metadata bundle,
     * and null when the bundle lacks the key; either value goes straight to the builder.
     */
    private String ReadSdkKey(Application app) {
        String sdkKey = "";
        try {
            ApplicationInfo ai = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            sdkKey = bundle.getString("applovin.sdk.key");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logs only whether the key is present, never its value.
        LogUtil.d(TAG, "Sdk Key " + (sdkKey != null && !sdkKey.isEmpty() ? "set" : "missing"));
        return sdkKey;
    }

    @Override
    public void OnCreate(Activity act) {
        // ctx is the inherited field that the init callback also reads.
        ctx = act;
        isActivityCalled = true;

        // If init already completed, the activity step runs now; otherwise the init callback will
        // do it.
        if (isInitOk && !isActInitOk) {
            isActInitOk = true;
            OnSdkActInitOk(ctx);
        }
    }

    public void OnRestart() {
    }

    public void OnStop() {
    }

    /**
     * Overrides should call super so that maxConfig is kept for ShowPrivacy.
     */
    public void OnSdkInitOk(AppLovinSdkConfiguration configuration) {
        maxConfig = configuration;
    }

    public abstract MaxNativeAdView AdNativeViewCreate(String nativePosId);

    public abstract void AdNativeShow(String nativePosId, AdBase adbase, MaxNativeAdView nativeAdView, MaxAd ad);

    public abstract void AdMRECsShow(String mrect, AdBase adbase, MaxAdView adView);

    public void onAdRevenuePaid(MaxAd ad) {

    }

    public void OnAdIntervalLoad(boolean isOk, String adUnit) {

    }

    private static final String PrivacyUrl = "https://legal.example/privacy-policy.html";
    private static final String TermServiceUrl = "https://legal.example/terms-of-service.html";

    public void ShowPrivacy(Activity act) {
        try {
            // Before init finishes (no configuration yet) or for a GDPR user, the AppLovin consent
            // dialog is shown again; users in other regions get the privacy page in a browser.
            if (maxConfig == null || maxConfig.getConsentFlowUserGeography() == AppLovinSdkConfiguration.ConsentFlowUserGeography.GDPR) {
                AppLovinSdk.getInstance( act ).getCmpService().showCmpForExistingUser( act, new AppLovinCmpService.OnCompletedListener() {
                    @Override
                    public void onCompleted(final AppLovinCmpError error) {

                    }
                } );
            } else {
                ShowInternet();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts an ACTION_VIEW intent through GameApp's main context rather than the activity given
     * to ShowPrivacy; an exception from startActivity is caught by ShowPrivacy.
     */
    private void ShowInternet() {
        Uri uri = Uri.parse(PrivacyUrl);//要访问的链接
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        GameApp.Ins().mainCtx.startActivity(intent);//启动浏览器
    }
}
