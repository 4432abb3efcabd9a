package app.web.base.util.helper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;

import app.web.util.YodaUtils;
import e.a.a0.model.PreloadConfig;

/** The pre-cache proxy's helpers: request keys, funnel reports and the cookies it writes back. */
public final class PreCacheUtils {

    /** The attributes every written cookie ends with; made on first use. */
    public static String cookieDefaults;

    /** Whether a host is in a host list (YodaUtils.matchHost). */
    public static final class HostMatch {
        public final boolean matched;

        HostMatch(boolean matched) {
            this.matched = matched;
        }
    }

    private PreCacheUtils() {
    }

    /** The key of a pre-cached request, as WebPreCacheManager stores it: md5(url, method, tag). */
    public static String buildRequestKey(String url, String method, String tag) {
        return YodaUtils.md5(url, method, tag);
    }

    public static void reportFunnel(PreloadConfig config) {
        YodaUtils.reportPrefetchFunnel(config);
    }

    public static HostMatch matchHost(Collection<String> hosts, String host) {
        return new HostMatch(YodaUtils.matchHost(hosts, host).enabled);
    }

    /** "; Path=/; Expires=<date>" with the date a cookie lifetime from now. */
    public static String createCookieDefaults() {
        return "; Path=/; Expires=" + YodaUtils.getExpireDate(false);
    }

    /** "key=<url-encoded value>; Domain=<domain>[; HttpOnly]" followed by the defaults. */
    public static String buildCookie(String key, String value, String domain, boolean httpOnly, String defaults)
            throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder(key).append('=')
                .append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        if (domain != null && !domain.isEmpty()) {
            builder.append("; Domain=").append(domain);
        }
        if (httpOnly) {
            builder.append("; HttpOnly");
        }
        return builder.append(defaults == null ? "" : defaults).toString();
    }
}
