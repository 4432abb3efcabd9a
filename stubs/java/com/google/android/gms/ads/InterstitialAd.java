/* Stand-in for Google Mobile Ads SDK 19.x (com.google.android.gms:play-services-ads), which no registry here serves. */
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad: load, show, click and close each report to the listener. */
public final class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private ResponseInfo responseInfo;
    private boolean loaded;
    private boolean showing;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return false;
    }

    public void loadAd(AdRequest request) {
        int error = AdRequest.loadError();
        if (error >= 0) {
            if (adListener != null) adListener.onAdFailedToLoad(error);
            return;
        }
        loaded = true;
        responseInfo = new ResponseInfo(ResponseInfo.ADMOB_ADAPTER);
        if (adListener != null) adListener.onAdLoaded();
    }

    /** Shows the loaded ad once: the listener hears it open and make an impression. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        showing = true;
        if (adListener != null) {
            adListener.onAdOpened();
            adListener.onAdImpression();
        }
    }

    /** The user taps the ad being shown. */
    public void click() {
        if (showing && adListener != null) {
            adListener.onAdClicked();
            adListener.onAdLeftApplication();
        }
    }

    /** The user closes the ad being shown. */
    public void close() {
        if (showing) {
            showing = false;
            if (adListener != null) adListener.onAdClosed();
        }
    }
}
