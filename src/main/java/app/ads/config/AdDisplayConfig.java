/*
 * Holds a native ad's display options as plain mutable fields with getters and setters. A new
 * instance starts from the initial values below. A configurer that sets nothing, as
 * ExportAdLoadConfig's does, leaves all of them as they are.
 */
package app.ads.config;

import adsdk.api.load.AdPosition;

/**
 * How a native ad is to be shown. Callers hand a configurer that sets these on a fresh config, and
 * {@link adsdk.api.load.AdOptions.FullScreenLoadParams} takes the result.
 */
public class AdDisplayConfig {
    /**
     * A configurer gets these initial values for every option it does not set. For example, one
     * that only calls setAutoPlay(true) still yields a muted, visible, non-compact ad at TopRight.
     */
    private AdSizeType sizeType = AdSizeType.Unknown;
    private AdPosition position = AdPosition.TopRight;
    private boolean hasAdSession = false;
    private boolean admobAdRequired = true;
    private boolean autoPlay = false;
    private boolean muted = true;
    private boolean compact = false;
    private boolean visible = true;

    public AdSizeType getSizeType() {
        return sizeType;
    }

    public void setSizeType(AdSizeType sizeType) {
        this.sizeType = sizeType;
    }

    public AdPosition getPosition() {
        return position;
    }

    public void setPosition(AdPosition position) {
        this.position = position;
    }

    /**
     * The boolean getters use the get prefix, so Kotlin callers read them as properties such as
     * hasAdSession and admobAdRequired.
     */
    public boolean getHasAdSession() {
        return hasAdSession;
    }

    public void setHasAdSession(boolean hasAdSession) {
        this.hasAdSession = hasAdSession;
    }

    public boolean getAdmobAdRequired() {
        return admobAdRequired;
    }

    public void setAdmobAdRequired(boolean admobAdRequired) {
        this.admobAdRequired = admobAdRequired;
    }

    public boolean getAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean getMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean getCompact() {
        return compact;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
