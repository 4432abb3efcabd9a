/* Stand-in for Google Mobile Ads SDK 19.x (com.google.android.gms:play-services-ads), which no registry here serves. */
package com.google.android.gms.ads.rewarded;

/** The reward a user earned by watching a rewarded ad. */
public interface RewardItem {
    String getType();

    int getAmount();
}
