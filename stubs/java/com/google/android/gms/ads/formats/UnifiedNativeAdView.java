/* Stand-in for Google Mobile Ads SDK 19.x (com.google.android.gms:play-services-ads), which no registry here serves. */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** The container of a native ad: holds its asset views and the ad they show. */
public class UnifiedNativeAdView extends FrameLayout {
    private View callToActionView;
    private AdChoicesView adChoicesView;
    private View headlineView;
    private View advertiserView;
    private View iconView;
    private View bodyView;
    private View clickConfirmingView;
    private View priceView;
    private View imageView;
    private MediaView mediaView;
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Setters only store the view; the SDK also registers each one with the bound ad for click and
     * impression handling.
     */
    public void setCallToActionView(View view) { callToActionView = view; }
    public View getCallToActionView() { return callToActionView; }
    public void setAdChoicesView(AdChoicesView view) { adChoicesView = view; }
    public AdChoicesView getAdChoicesView() { return adChoicesView; }
    public void setHeadlineView(View view) { headlineView = view; }
    public View getHeadlineView() { return headlineView; }
    public void setAdvertiserView(View view) { advertiserView = view; }
    public View getAdvertiserView() { return advertiserView; }
    public void setIconView(View view) { iconView = view; }
    public View getIconView() { return iconView; }
    public void setBodyView(View view) { bodyView = view; }
    public View getBodyView() { return bodyView; }
    public void setClickConfirmingView(View view) { clickConfirmingView = view; }
    public void setPriceView(View view) { priceView = view; }
    public View getPriceView() { return priceView; }
    public void setImageView(View view) { imageView = view; }
    public View getImageView() { return imageView; }
    public void setMediaView(MediaView view) { mediaView = view; }
    public MediaView getMediaView() { return mediaView; }

    /** Throws IllegalStateException for an ad that was destroyed, as a bind to it is refused. */
    public void setNativeAd(UnifiedNativeAd ad) {
        if (ad != null && ad.isDestroyed()) {
            throw new IllegalStateException("The native ad was destroyed");
        }
        // Binding only stores the ad; the SDK also starts impression and click tracking for it.
        nativeAd = ad;
    }

    public UnifiedNativeAd getNativeAd() {
        return nativeAd;
    }

    public void destroy() {
        nativeAd = null;
    }
}
