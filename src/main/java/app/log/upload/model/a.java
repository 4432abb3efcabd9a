package app.log.upload.model;

import android.location.Location;

import java.util.Date;
import java.util.Set;

@Deprecated
public class a {
    /**
     * The constructor ignores all of its arguments and keeps no state.
     */
    public a(Date date, com.google.ads.AdRequest.Gender gender, Set<String> keywords, boolean testing, Location location) {
    }
}
