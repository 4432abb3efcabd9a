/* Stand-in for Google Mobile Ads SDK 19.x (com.google.android.gms:play-services-ads), which no registry here serves. */
package com.google.android.gms.ads.rewarded;

/** Events of a rewarded ad being shown; every callback does nothing unless overridden. */
public abstract class RewardedAdCallback {
    public void onRewardedAdOpened() {}

    public void onRewardedAdClosed() {}

    public void onUserEarnedReward(RewardItem reward) {}

    public void onRewardedAdFailedToShow(int errorCode) {}
}
