// Stand-in for the AppLovin MAX SDK (ad service): the initialisation configuration and its builder. Only the SDK key
// matters to the stand-in, so the mediation provider is accepted and not kept.
package com.applovin.sdk;

public class AppLovinSdkInitializationConfiguration {
    private final String sdkKey;

    private AppLovinSdkInitializationConfiguration(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    public static Builder builder(String sdkKey) {
        return new Builder(sdkKey);
    }

    public String getSdkKey() { return sdkKey; }

    public static class Builder {
        private final String sdkKey;

        private Builder(String sdkKey) { this.sdkKey = sdkKey; }

        public Builder setMediationProvider(String provider) {
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration(sdkKey);
        }
    }
}
