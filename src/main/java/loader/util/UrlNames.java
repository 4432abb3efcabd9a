package loader.util;

import android.net.Uri;
import android.text.TextUtils;

import ui.util.HashUtil;

/** File names for downloaded urls. */
public final class UrlNames {
    private UrlNames() {
    }

    /**
     * A name that is the same for the same url and differs between urls: the url's MD5, with the
     * extension of the url's last path segment when it has one ("https://h/a/song.mp3?x=1" gives
     * "<md5>.mp3").
     */
    public static String toFileName(String url) {
        String name = HashUtil.md5(url);
        String segment = Uri.parse(url).getLastPathSegment();
        if (!TextUtils.isEmpty(segment)) {
            int dot = segment.lastIndexOf('.');
            if (dot > 0 && dot < segment.length() - 1) {
                name = name + segment.substring(dot);
            }
        }
        return name;
    }
}
