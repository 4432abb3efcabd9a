package app.shared.common.lang.text;

import app.shared.common.base.text.StringUtils;

/** String checks of the web layer (the same as StringUtils). */
public final class StringHelper {
    private StringHelper() {
    }

    public static boolean isEmpty(CharSequence text) {
        return StringUtils.isEmpty(text);
    }

    public static boolean isEqual(CharSequence a, CharSequence b) {
        return StringUtils.equals(a, b);
    }
}
