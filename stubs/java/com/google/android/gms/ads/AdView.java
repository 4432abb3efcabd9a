/* Stand-in for Google Mobile Ads SDK 19.x (com.google.android.gms:play-services-ads), which no registry here serves. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner view: loadAd reports to the listener as the "gms.ads.load" setting says. */
public final class AdView extends FrameLayout {
    private AdListener adListener;
    private String adUnitId;
    private ResponseInfo responseInfo;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        int error = AdRequest.loadError();
        if (error >= 0) {
            if (adListener != null) adListener.onAdFailedToLoad(error);
            return;
        }
        responseInfo = new ResponseInfo(ResponseInfo.ADMOB_ADAPTER);
        if (adListener != null) adListener.onAdLoaded();
    }

    /** A tap on the banner: the listener hears the click, the open and the app being left. */
    public boolean performClick() {
        boolean handled = super.performClick();
        if (responseInfo != null && adListener != null) {
            adListener.onAdClicked();
            adListener.onAdOpened();
            adListener.onAdLeftApplication();
        }
        return handled;
    }

    public void destroy() {
        responseInfo = null;
        removeAllViews();
    }
}
