// Stand-in for the AppLovin MAX SDK (ad service): the consent geography, taken from the device's region.
package com.applovin.sdk;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AppLovinSdkConfiguration {
    public enum ConsentFlowUserGeography { UNKNOWN, GDPR, OTHER }

    private static final List<String> GDPR_REGIONS = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE",
            "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES",
            "SE", "IS", "LI", "NO", "GB", "CH");

    public ConsentFlowUserGeography getConsentFlowUserGeography() {
        // The real SDK gets the geography from its server; here a test steers it with
        // Locale.setDefault.
        String region = Locale.getDefault().getCountry();
        if (region.isEmpty()) return ConsentFlowUserGeography.UNKNOWN;
        return GDPR_REGIONS.contains(region) ? ConsentFlowUserGeography.GDPR : ConsentFlowUserGeography.OTHER;
    }
}
