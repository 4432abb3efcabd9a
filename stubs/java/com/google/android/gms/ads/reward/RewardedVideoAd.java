/* Stand-in for Google Mobile Ads SDK 19.x (com.google.android.gms:play-services-ads), which no registry here serves. */
package com.google.android.gms.ads.reward;

import android.os.Bundle;

/** The legacy rewarded video ad, as far as the mediation code reads it. */
public interface RewardedVideoAd {
    Bundle getAdMetadata();
}
