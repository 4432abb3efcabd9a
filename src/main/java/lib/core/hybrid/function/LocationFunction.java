/*
 * Gives the page a latitude and longitude by taking the newest last-known fix among the enabled
 * location providers, without asking for a fresh one; it fails as unavailable when permission is
 * missing or no provider has a cached fix.
 */
package lib.core.hybrid.function;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONObject;

/** system.getLocation: the latest known location, when the app may read it. */
public class LocationFunction extends BaseFunction {
    public LocationFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    @SuppressLint("MissingPermission")
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        Context context = mWebView.getContext();
        // Either coarse or fine permission is enough; the call fails only when both are denied.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            fail(callbackId, RESULT_UNAVAILABLE, "no location permission");
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            // getProviders(true) lists only enabled providers, and any of them may have no cached
            // fix and return null.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // The newest fix by time in milliseconds wins: a GPS fix at 1000 loses to a
                // network fix at 2000.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        }
        if (best == null) {
            fail(callbackId, RESULT_UNAVAILABLE, "no location");
            return;
        }
        success(callbackId, new JSONObject().put("latitude", best.getLatitude()).put("longitude", best.getLongitude()));
    }
}
