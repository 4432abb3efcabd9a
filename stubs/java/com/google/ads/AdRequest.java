/* Stand-in for Google Mobile Ads SDK 19.x (com.google.android.gms:play-services-ads), which no registry here serves. */
package com.google.ads;

/** The legacy ad request, as far as the code names it: the targeted gender. */
public final class AdRequest {
    private AdRequest() {}

    public enum Gender {
        UNKNOWN, MALE, FEMALE
    }
}
