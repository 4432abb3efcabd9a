/* Stand-in for Google Mobile Ads SDK 19.x (com.google.android.gms:play-services-ads), which no registry here serves. */
package com.google.android.gms.ads;

/**
 * Describes the response a load got. A filled load is served by AdMob itself, whose adapter class
 * name the real SDK reports for it.
 */
public final class ResponseInfo {
    /** The adapter name the real SDK gives an ad served by AdMob's own network. */
    public static final String ADMOB_ADAPTER = "com.google.ads.mediation.admob.AdMobAdapter";

    private final String mediationAdapterClassName;

    public ResponseInfo(String mediationAdapterClassName) {
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }
}
