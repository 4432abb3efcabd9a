/* Stand-in for the Facebook SDK (com.facebook.android:facebook-core/-login/-share 7.x), whose calls cannot run here (no app id; it would call graph.facebook.com). No Facebook service is called. */
package com.facebook;

import java.util.Date;

/** The token the login screen hands back for the account the user entered. */
public final class AccessToken {
    private final String token;
    private final String userId;
    private final Date expires;

    public AccessToken(String token, String userId, Date expires) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Date getExpires() {
        return expires;
    }
}
