/* Stand-in for Google Play services base 17.x (com.google.android.gms:play-services-base/-basement), which no registry here serves. */
package com.google.android.gms.common;

import android.content.Context;

/** Tells whether Play services can serve calls: the stand-ins here always can. */
public class GoogleApiAvailability {
    public static final int SUCCESS = 0;
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return SUCCESS;
    }
}
