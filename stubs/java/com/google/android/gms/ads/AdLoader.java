/* Stand-in for Google Mobile Ads SDK 19.x (com.google.android.gms:play-services-ads), which no registry here serves. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Loads native ads. As no ad service is called, a load that succeeds (see AdRequest) hands back a
 * native ad whose headline is the ad unit id, with no other assets.
 */
public final class AdLoader {
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        nativeListener = builder.nativeListener;
        adListener = builder.adListener;
    }

    public void loadAd(AdRequest request) {
        int error = AdRequest.loadError();
        if (error >= 0) {
            if (adListener != null) adListener.onAdFailedToLoad(error);
            return;
        }
        if (nativeListener != null) {
            nativeListener.onUnifiedNativeAdLoaded(
                    new UnifiedNativeAd(adUnitId, null, null, null, null, null, null, ResponseInfo.ADMOB_ADAPTER));
        }
        if (adListener != null) adListener.onAdLoaded();
    }

    public static final class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
