/* Stand-in for Google Mobile Ads SDK 19.x (com.google.android.gms:play-services-ads), which no registry here serves. */
package com.google.android.gms.ads.reward;

/** Listener of the legacy rewarded video ads; the code implements it without any callback. */
public interface RewardedVideoAdListener {
}
