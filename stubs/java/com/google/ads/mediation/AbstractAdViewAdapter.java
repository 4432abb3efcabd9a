/* Stand-in for Google Mobile Ads SDK 19.x (com.google.android.gms:play-services-ads), which no registry here serves. */
package com.google.ads.mediation;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;

/**
 * Base of the AdMob mediation adapters. zza and zzb (the SDK's own names) read an adapter's
 * rewarded-video listener and ad, which stay null until the adapter sets them.
 */
public abstract class AbstractAdViewAdapter {
    protected MediationRewardedVideoAdListener rewardedVideoAdListener;
    protected RewardedVideoAd rewardedVideoAd;

    public static MediationRewardedVideoAdListener zza(AbstractAdViewAdapter adapter) {
        return adapter.rewardedVideoAdListener;
    }

    public static RewardedVideoAd zzb(AbstractAdViewAdapter adapter) {
        return adapter.rewardedVideoAd;
    }
}
