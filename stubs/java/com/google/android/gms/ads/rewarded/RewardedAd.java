/* Stand-in for Google Mobile Ads SDK 19.x (com.google.android.gms:play-services-ads), which no registry here serves. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.ResponseInfo;

/**
 * A rewarded ad. A load succeeds or fails as AdRequest's setting says; once shown, the user can
 * earn the reward and close it, and each step reaches the callback given to show. The reward is
 * set by the system property "gms.ads.reward" as "type:amount" (unset: type "reward", amount 1).
 */
public class RewardedAd {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_AD_REUSED = 1;
    public static final int ERROR_CODE_NOT_READY = 2;
    public static final int ERROR_CODE_APP_NOT_FOREGROUND = 3;

    private final String adUnitId;
    private ResponseInfo responseInfo;
    private OnAdMetadataChangedListener metadataListener;
    private final Bundle adMetadata = new Bundle();
    private boolean loaded;
    private boolean shown;
    private RewardedAdCallback showing;
    private static RewardedAd onScreen;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        int error = AdRequest.loadError();
        if (error >= 0) {
            callback.onRewardedAdFailedToLoad(error);
            return;
        }
        loaded = true;
        responseInfo = new ResponseInfo(ResponseInfo.ADMOB_ADAPTER);
        callback.onRewardedAdLoaded();
        if (metadataListener != null) metadataListener.onAdMetadataChanged();
    }

    public boolean isLoaded() {
        return loaded && !shown;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public Bundle getAdMetadata() {
        return adMetadata;
    }

    public void setOnAdMetadataChangedListener(OnAdMetadataChangedListener listener) {
        metadataListener = listener;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (shown) {
            callback.onRewardedAdFailedToShow(ERROR_CODE_AD_REUSED);
            return;
        }
        if (!loaded) {
            callback.onRewardedAdFailedToShow(ERROR_CODE_NOT_READY);
            return;
        }
        shown = true;
        showing = callback;
        onScreen = this;
        callback.onRewardedAdOpened();
    }

    /** The ad on the screen (shown and not closed yet), the one the user watches; null when none is. */
    public static RewardedAd onScreen() {
        return onScreen;
    }

    /** The user watched the ad being shown to the end: the callback gets the reward. */
    public void earnReward() {
        if (showing == null) {
            return;
        }
        String[] setting = System.getProperty("gms.ads.reward", "reward:1").split(":", 2);
        final String type = setting[0];
        final int amount = setting.length > 1 ? Integer.parseInt(setting[1].trim()) : 1;
        showing.onUserEarnedReward(new RewardItem() {
            @Override
            public String getType() {
                return type;
            }

            @Override
            public int getAmount() {
                return amount;
            }
        });
    }

    /** The user closes the ad being shown. */
    public void close() {
        RewardedAdCallback callback = showing;
        showing = null;
        if (onScreen == this) onScreen = null;
        if (callback != null) callback.onRewardedAdClosed();
    }
}
