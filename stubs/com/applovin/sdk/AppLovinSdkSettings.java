// Stand-in for the AppLovin MAX SDK (ad service): settings that the app writes.
package com.applovin.sdk;

import android.net.Uri;

public class AppLovinSdkSettings {
    private final TermsAndPrivacyPolicyFlowSettings flowSettings = new TermsAndPrivacyPolicyFlowSettings();

    public TermsAndPrivacyPolicyFlowSettings getTermsAndPrivacyPolicyFlowSettings() {
        return flowSettings;
    }

    public static class TermsAndPrivacyPolicyFlowSettings {
        public boolean enabled;
        public boolean showAlertInGdpr;
        public Uri privacyPolicyUri;
        public Uri termsOfServiceUri;

        /**
         * These values are only stored here; the real SDK shows its terms and privacy flow from
         * them at start.
         */
        public void setEnabled(boolean enabled) { this.enabled = enabled; }
        public void setPrivacyPolicyUri(Uri uri) { privacyPolicyUri = uri; }
        public void setTermsOfServiceUri(Uri uri) { termsOfServiceUri = uri; }
        public void setShowTermsAndPrivacyPolicyAlertInGdpr(boolean show) { showAlertInGdpr = show; }
    }
}
