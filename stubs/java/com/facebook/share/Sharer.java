/* Stand-in for the Facebook SDK (com.facebook.android:facebook-core/-login/-share 7.x), whose calls cannot run here (no app id; it would call graph.facebook.com). No Facebook service is called. */
package com.facebook.share;

public interface Sharer {
    /** A completed share. The real one carries the post id the Graph API gave; here there is none. */
    class Result {
    }
}
