/*
 * Colour-coded logging for Yoda. Every log method first calls print, which feeds the config's
 * debug log consumer and the on-screen LogPanel. It then writes to logcat only when the config's
 * debug level allows that severity. Errors go out at levels 1 to 5, warnings at 1 to 4 and
 * successes at 1 to 3. A missing config or level 0 leaves output to the consumer and the panel.
 */
package e.a.a0.text;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.kwai.yoda.YodaBridge;

import e.a.a0.view.LogMessage;
import e.a.a0.view.LogPanel;
import e.a.a0.view.ViewStateHolder;
import app.shared.common.base.text.StringUtils;

public class YodaLog {
    /**
     * Opaque colours parsed once at class load. Each severity has one, and print stores it with
     * each panel line.
     */
    public static final int ERROR_COLOR = Color.parseColor("#FF0006");
    public static final int INFO_COLOR = Color.parseColor("#0070BB");
    public static final int SUCCESS_COLOR = Color.parseColor("#48BB31");
    public static final int WARN_COLOR = Color.parseColor("#BBBB23");
    public static final int GRAY_COLOR = Color.parseColor("#BBBBBB");

    public static void logInfo(String tag, String message) {
        print(INFO_COLOR, tag, StringUtils.nullToEmpty(message));
        if (YodaBridge.get().getConfig() != null && YodaBridge.get().getConfig().getDebugLevel() > 0) {
            YodaBridge.get().getConfig().getDebugLevel();
        }
    }

    public static void logError(String tag, String message) {
        print(ERROR_COLOR, tag, StringUtils.nullToEmpty(message));
        // Logcat gets errors only for debug levels 1 through 5; any other level keeps them in the
        // consumer and panel.
        if (YodaBridge.get().getConfig() != null && YodaBridge.get().getConfig().getDebugLevel() > 0 && YodaBridge.get().getConfig().getDebugLevel() <= 5) {
            Log.e(tag, StringUtils.nullToEmpty(message));
        }
    }

    public static void logSuccess(String tag, String message) {
        print(SUCCESS_COLOR, tag, StringUtils.nullToEmpty(message));
        // The narrowest range: a level of 4 or 5 still logs warnings or errors to logcat but hides
        // success messages.
        if (YodaBridge.get().getConfig() != null && YodaBridge.get().getConfig().getDebugLevel() > 0 && YodaBridge.get().getConfig().getDebugLevel() <= 3) {
            Log.i(tag, StringUtils.nullToEmpty(message));
        }
    }

    public static void logWarn(String tag, String message) {
        print(WARN_COLOR, tag, StringUtils.nullToEmpty(message));
        // Warnings reach logcat for levels 1 through 4, so level 5 keeps only errors there.
        if (YodaBridge.get().getConfig() != null && YodaBridge.get().getConfig().getDebugLevel() > 0 && YodaBridge.get().getConfig().getDebugLevel() <= 4) {
            Log.w(tag, StringUtils.nullToEmpty(message));
        }
    }

    public static void logError(String tag, Throwable error) {
        // error must not be null; a null message is printed as empty.
        print(ERROR_COLOR, tag, StringUtils.nullToEmpty(error.getMessage()));
        // The stack trace is printed under the same 1 to 5 rule as logError(String, String).
        if (YodaBridge.get().getConfig() != null && YodaBridge.get().getConfig().getDebugLevel() > 0 && YodaBridge.get().getConfig().getDebugLevel() <= 5) {
            error.printStackTrace();
        }
    }

    public static void print(int color, String tag, String message) {
        // The consumer gets tag and message joined with no separator. Any exception is swallowed,
        // including one from a null consumer, so the panel output below still runs.
        if (YodaBridge.get().getConfig() != null) {
            try {
                YodaBridge.get().getConfig().getDebugLogConsumer().accept(tag + message);
            } catch (Exception unused) {
            }
        }
        String line = StringUtils.nullToEmpty(tag + " : " + message);
        new SpannableString(line).setSpan(new ForegroundColorSpan(color), 0, line.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The panel comes from the shared holder and stays null until something assigns it; lines
        // logged before then are not shown there.
        LogPanel logPanel = ViewStateHolder.SingletonHolder.INSTANCE.panel;
        if (logPanel != null) {
            logPanel.addLog(new LogMessage(line, color));
        }
    }
}
