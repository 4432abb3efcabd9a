/* Stand-in for Google Mobile Ads SDK 19.x (com.google.android.gms:play-services-ads), which no registry here serves. */
package com.google.android.gms.ads.reward.mediation;

import android.os.Bundle;

/** What a mediation adapter tells the SDK; zzb hands on changed ad metadata (the SDK's own name). */
public interface MediationRewardedVideoAdListener {
    void zzb(Bundle adMetadata);
}
