/* Stand-in for Google Mobile Ads SDK 19.x (com.google.android.gms:play-services-ads), which no registry here serves. */
package com.google.android.gms.ads;

/**
 * An ad request. No ad service is called: whether a load succeeds is set on this machine by the
 * system property "gms.ads.load" ("fail" makes every load fail with ERROR_CODE_NO_FILL, another
 * number fails with that code; anything else, or unset, loads).
 */
public final class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {}

    /** The error code a load fails with, or -1 when it succeeds (stand-in only). */
    public static int loadError() {
        String setting = System.getProperty("gms.ads.load", "");
        if (setting.equals("fail")) {
            return ERROR_CODE_NO_FILL;
        }
        try {
            return Integer.parseInt(setting);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
