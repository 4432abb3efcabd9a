/* Stand-in for Google Mobile Ads SDK 19.x (com.google.android.gms:play-services-ads), which no registry here serves. */
package com.google.android.gms.ads;

/** Plays the ad's video, if it has one, and reports each state change to the callbacks. */
public final class VideoController {
    private final boolean hasVideo;
    private VideoLifecycleCallbacks callbacks;
    private boolean started;

    public VideoController(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean hasVideoContent() {
        return hasVideo;
    }

    /**
     * Echoes hasVideo; the SDK instead reports whether custom controls were requested.
     */
    public boolean isCustomControlsEnabled() {
        return hasVideo;
    }

    public VideoLifecycleCallbacks getVideoLifecycleCallbacks() {
        return callbacks;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Nothing here sends onVideoEnd, which the SDK sends when playback finishes.
     */
    public void play() {
        if (!hasVideo) {
            return;
        }
        boolean first = !started;
        started = true;
        if (callbacks != null) {
            if (first) callbacks.onVideoStart();
            callbacks.onVideoPlay();
        }
    }

    public void pause() {
        if (hasVideo && callbacks != null) callbacks.onVideoPause();
    }

    public void mute(boolean muted) {
        if (hasVideo && callbacks != null) callbacks.onVideoMute(muted);
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoStart() {}
        public void onVideoPlay() {}
        public void onVideoPause() {}
        public void onVideoEnd() {}
        public void onVideoMute(boolean muted) {}
    }
}
