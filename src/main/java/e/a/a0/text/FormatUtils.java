/*
 * Formats with the US locale, so numbers print the same on any device locale.
 */
package e.a.a0.text;

import java.util.Locale;

public class FormatUtils {

    public static String format(String str, Object... objArr) {
        return String.format(Locale.US, str, objArr);
    }
}
