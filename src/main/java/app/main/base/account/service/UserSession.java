package app.main.base.account.service;

import java.util.Map;

/** The signed-in session: the user (a UserInfo) and the cookies a web request carries for it. */
public interface UserSession {
    Object getSession();

    SessionCookies getCookieManager();

    interface SessionCookies {
        CookieStore getStore();
    }

    interface CookieStore {
        /** Adds the session's cookies to the map. */
        void processCookieMap(Map<String, String> map);
    }
}
