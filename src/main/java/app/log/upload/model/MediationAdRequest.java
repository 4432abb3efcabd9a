/*
 * Deprecated type whose constructor takes request details but stores none of them, so instances
 * carry no data.
 */
package app.log.upload.model;

import android.location.Location;

import java.util.Date;
import java.util.Set;

@Deprecated
public class MediationAdRequest {
    public MediationAdRequest(Date date, com.google.ads.AdRequest.Gender gender, Set<String> keywords, boolean testing, Location location) {
    }
}
