/* Stand-in for Google Mobile Ads SDK 19.x (com.google.android.gms:play-services-ads), which no registry here serves. */
package com.google.android.gms.ads;

/** The media of a native ad: its aspect ratio and its video, if any. */
public final class MediaContent {
    private final float aspectRatio;
    private final VideoController videoController;

    public MediaContent(float aspectRatio, boolean hasVideo) {
        this.aspectRatio = aspectRatio;
        this.videoController = new VideoController(hasVideo);
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public boolean hasVideoContent() {
        return videoController.hasVideoContent();
    }

    public VideoController getVideoController() {
        return videoController;
    }
}
