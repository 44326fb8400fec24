/*
 * Receives ad show and click events, each tagged with its ad type and scene.
 */
package com.calsanex.sdk_module_i;

public interface IAdCB {
    enum AdType { Banner, Interstitial, Reward, Native }

    void OnAdShow(AdType type, String scene);

    void OnAdClick(AdType type, String scene);
}
