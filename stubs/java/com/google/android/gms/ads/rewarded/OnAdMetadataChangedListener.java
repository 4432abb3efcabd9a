/* Stand-in for Google Mobile Ads SDK 19.x (com.google.android.gms:play-services-ads), which no registry here serves. */
package com.google.android.gms.ads.rewarded;

public interface OnAdMetadataChangedListener {
    void onAdMetadataChanged();
}
