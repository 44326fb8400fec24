/*
 * Loads one AdMob native ad at a time and fills a layout supplied by the caller. SetRootParent
 * must run before any load or show, since it binds the media, headline, body, button and icon
 * views found under root. AdUnitLoad builds and starts an AdLoader on a new thread. A delivered ad
 * waits in nativeAd until Show populates the views with it, moves it to shownAd and clears
 * nativeAd, so the next Show or Hide starts another load. The ad listener reports failures to the
 * base state and hides the container on click.
 */
package com.calsanex.advert_max;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.zenbevio.advert_max.R;

//Admob 原生广告模板
public class AdInterNiveAdmob extends AdBaseMax {
    private ViewGroup root;
    /**
     * Filled by SetRootParent and read by populateNativeAdView; null until then.
     */
    public ViewBinding innerLayout;

    public AdInterNiveAdmob(MaxAdvert mAdvert, String adUnit) {
        super(mAdvert, adUnit);
    }
    public AdInterNiveAdmob SetRootParent(ViewGroup root, NativeAdView adView) {
        this.root = root;
        BindView(adView);
        return this;
    }
    private void BindView(NativeAdView adView) {
        innerLayout = new ViewBinding();

        innerLayout.nativeAdView = adView;
        // Each lookup searches under root, so these ids must exist inside the layout passed to
        // SetRootParent; a missing id leaves its field null.
        innerLayout.adMedia = root.findViewById(R.id.ad_media);
        innerLayout.adHeadline = root.findViewById(R.id.ad_headline);
        innerLayout.adBody = root.findViewById(R.id.ad_body);
        innerLayout.adCallToAction = root.findViewById(R.id.ad_call_to_action);
        innerLayout.adAppIcon = root.findViewById(R.id.ad_app_icon);
    }

    @Override
    public void OnInitOk(int DelayTime) {
        // Init schedules a load only when isAutoLoadOnInit is set; otherwise the first load waits
        // for Show or Hide.
        if(isAutoLoadOnInit) {
            AutoLoad(DelayTime);
        }
    }
    /**
     * Empty, so the periodic check never reloads; loading depends on init, Show and Hide.
     */
    @Override
    protected void OnStateCheck() {

    }
    @Override
    protected void AdUnitLoad() {
        // Builds and starts the loader on a new thread. An exception is only logged, and
        // mIsLoading then stays set until the CheckState timeout clears it.
        new Thread(() -> {
            try {
                AdLoader adLoader = new AdLoader.Builder(mAdvert.ctx, mAdUnit).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd ad) {
                                // An ad that arrives while the activity is gone or restarting is
                                // destroyed at once and not reported, so mIsLoading again waits
                                // for the timeout.
                                if (mAdvert.ctx.isDestroyed() || mAdvert.ctx.isFinishing()
                                        || mAdvert.ctx.isChangingConfigurations()) {
                                    ad.destroy();
                                    return;
                                }
                                // The ad already held has not been shown (Show clears the
                                // reference), so it is destroyed before it is replaced.
                                if (nativeAd != null) {
                                    try {
                                        nativeAd.destroy();
                                    } catch (Exception ignored) {
                                    }
                                }
                                // Ends the load and marks the base state ready before the ad is
                                // stored.
                                OnAdLoadRst(true);
                                nativeAd = ad;
                            }
                        }).withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError error) {
                                OnAdLoadRst(false);
                            }
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                // A click hides the container, and Hide starts a new load when no
                                // unshown ad is held.
                                Hide();
                            }
                        }).withNativeAdOptions(new NativeAdOptions.Builder()
                                .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_SQUARE)
                                .build())
                        .build();
                adLoader.loadAd(new AdRequest.Builder().build());
            } catch (Exception e) {
                Log.e(MaxAdvert.TAG, "AdInterNiveAdmob AdUnitLoad ", e);
            }
        }).start();
    }

    /**
     * Loaded but not yet shown; replaced when a newer ad arrives.
     */
    private NativeAd nativeAd;
    /**
     * The ad currently bound to the view, kept alive until the next Show replaces it.
     */
    private NativeAd shownAd;
    /**
     * Each loaded ad is shown once; the reference is cleared after populating, and the ad shown
     * before it is destroyed. With no ad held, a load is started instead. On any exception the
     * container is hidden and the ad dropped.
     */
    public void Show() {
        try {
            if (nativeAd != null) {
                mIsReady = false;
                root.setVisibility(View.VISIBLE);
                populateNativeAdView(nativeAd, innerLayout.nativeAdView);
                // The previous ad is destroyed only after the view has been bound to the new one.
                if (shownAd != null) shownAd.destroy();
                shownAd = nativeAd;
                nativeAd = null;
            }
            else {
                AdLoad();
            }
        }
        catch (Exception ee) {
            root.setVisibility(View.GONE);
            nativeAd = null;
            Log.e(MaxAdvert.TAG, "AdInterNiveAdmob Show ",ee);
        }
    }
    public void Hide() {
        // GONE, so the hidden container takes no layout space.
        root.setVisibility(View.GONE);
        if(nativeAd==null) {
            AdLoad();
        }
    }


    /**
     * Registers each asset view with the NativeAdView and then fills it. A missing body or call to
     * action becomes INVISIBLE with empty text and keeps its space, while a missing icon becomes
     * GONE.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setMediaView(innerLayout.adMedia);
        adView.setHeadlineView(innerLayout.adHeadline);
        adView.setBodyView(innerLayout.adBody);
        adView.setCallToActionView(innerLayout.adCallToAction);
        ImageView appIcon = innerLayout.adAppIcon;
        // Clips the icon to its outline, so a shaped background also shapes the image.
        appIcon.setClipToOutline(true);
        adView.setIconView(appIcon);
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        MediaContent mediaContent = nativeAd.getMediaContent();
        innerLayout.adMedia.setMediaContent(mediaContent);
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
            ((TextView) adView.getBodyView()).setText("");
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
            ((Button) adView.getCallToActionView()).setText("");
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Called only after all asset views are registered and filled.
        adView.setNativeAd(nativeAd);
        VideoController vc = mediaContent.getVideoController();
        // The callback only defers to the default onVideoEnd.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * Holder for the views that populateNativeAdView registers and fills.
     */
    public static class ViewBinding  {
        public NativeAdView nativeAdView;
        public MediaView adMedia;
        public TextView adHeadline;
        public TextView adBody;
        public Button adCallToAction;
        public ImageView adAppIcon;
    }
}
