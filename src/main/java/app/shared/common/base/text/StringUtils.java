package app.shared.common.base.text;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

/** Null-safe string helpers used by the web and hybrid code. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** The id as decimal text, e.g. 42 gives "42". */
    public static String formatId(long id) {
        return String.valueOf(id);
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String safeString(String text) {
        return nullToEmpty(text);
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    /** A wildcard pattern as a regex: "." matches itself, "*" matches any run. Example: "ks.*". */
    public static String toRegex(String pattern) {
        return pattern.replace(".", "\\.").replace("*", ".*");
    }

    /** The url's host, with ":port" when the url names a port. */
    public static String getHost(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null) {
            return "";
        }
        return uri.getPort() == -1 ? host : host + ":" + uri.getPort();
    }

    public static String trimUrl(String url) {
        return url.trim();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
