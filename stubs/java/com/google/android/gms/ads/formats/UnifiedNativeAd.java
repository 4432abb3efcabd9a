/* Stand-in for Google Mobile Ads SDK 19.x (com.google.android.gms:play-services-ads), which no registry here serves. */
package com.google.android.gms.ads.formats;

import android.os.Bundle;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/** A loaded native ad: the assets an AdLoader load handed back. */
public class UnifiedNativeAd extends NativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    private final String advertiser;
    private final Image icon;
    private final List<Image> images;
    private final MediaContent mediaContent;
    /**
     * Nothing here ever fills this bundle, while the SDK puts a network's extra assets in it.
     */
    private final Bundle extras = new Bundle();
    private final ResponseInfo responseInfo;
    private boolean destroyed;

    public UnifiedNativeAd(String headline, String body, String callToAction, String advertiser,
            Image icon, List<Image> images, MediaContent mediaContent, String mediationAdapterClassName) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.advertiser = advertiser;
        this.icon = icon;
        this.images = images == null ? new ArrayList<Image>() : images;
        this.mediaContent = mediaContent;
        this.responseInfo = new ResponseInfo(mediationAdapterClassName);
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public Image getIcon() {
        return icon;
    }

    public List<Image> getImages() {
        return images;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    /**
     * Always null in this stub; the SDK returns the ad's AdChoices info when it has one.
     */
    public AdChoicesInfo getAdChoicesInfo() {
        return null;
    }

    public Bundle getExtras() {
        return extras;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
