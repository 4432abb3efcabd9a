/* Stand-in for the Facebook SDK (com.facebook.android:facebook-core/-login/-share 7.x), whose calls cannot run here (no app id; it would call graph.facebook.com). No Facebook service is called. */
package com.facebook;

/** The user's public profile. The real SDK reads it from the Graph API; the stand-in reads none. */
public final class Profile {
}
