// Stand-in for the AdMob SDK (ad service): the media of a native ad (an image, no video).
package com.google.android.gms.ads;

public class MediaContent {
    private final VideoController videoController = new VideoController();

    public VideoController getVideoController() {
        return videoController;
    }
}
