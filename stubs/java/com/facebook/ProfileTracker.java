/* Stand-in for the Facebook SDK (com.facebook.android:facebook-core/-login/-share 7.x), whose calls cannot run here (no app id; it would call graph.facebook.com). No Facebook service is called. */
package com.facebook;

/**
 * Tracks from its creation until stopTracking. No profile is ever fetched here (that would be a
 * Graph API call), so onCurrentProfileChanged is never called.
 */
public abstract class ProfileTracker {
    private boolean tracking = true;

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public boolean isTracking() {
        return tracking;
    }

    public void stopTracking() {
        tracking = false;
    }
}
