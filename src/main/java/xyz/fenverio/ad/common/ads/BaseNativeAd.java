package xyz.fenverio.ad.common.ads;

import xyz.fenverio.ad.common.internal.mvp.VideoController;
import ads.base.BaseAdConfig;
import androidx.annotation.Keep;
import java.util.List;

/**
 * Every asset is nullable, so rendering code must handle any piece an ad leaves out.
 */
@Keep
public interface BaseNativeAd {
    String getHeadline();
    List<Object> getImages();
    String getBody();
    BaseAdConfig getIcon();
    String getCallToAction();

    /**
     * Returns the element's advertiser, or store or app name.
     */
    String getAdvertiser();

    /**
     * Returns the pieces of adchoices information gathered for this ad.
     */
    Object getAdChoicesInfo();

    /** Returns the ratio of width to height (aspect ratio) for the main video asset. */
    Float getAspectRatio();

    String getSocialContext();

    /**
     * The VideoController of this ad.
     */
    VideoController getVideoController();
}
