package e.a.a0.text;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.kwai.yoda.YodaBridge;

import e.a.a0.view.LogMessage;
import e.a.a0.view.LogPanel;
import e.a.a0.view.ViewStateHolder;
import app.shared.common.base.text.StringUtils;

/**
 * Every method prints to the debug consumer and panel first; the debug level only decides the
 * logcat copy, e.g. level 4 logs errors and warnings but not successes.
 */
public class YodaLog {
    public static final int ERROR_COLOR = Color.parseColor("#FF0006");
    public static final int INFO_COLOR = Color.parseColor("#0070BB");
    public static final int SUCCESS_COLOR = Color.parseColor("#48BB31");
    public static final int WARN_COLOR = Color.parseColor("#BBBB23");
    public static final int GRAY_COLOR = Color.parseColor("#BBBBBB");

    public static void logInfo(String str, String str2) {
        print(INFO_COLOR, str, StringUtils.nullToEmpty(str2));
        if (YodaBridge.get().getConfig() != null && YodaBridge.get().getConfig().getDebugLevel() > 0) {
            YodaBridge.get().getConfig().getDebugLevel();
        }
    }

    public static void logError(String str, String str2) {
        print(ERROR_COLOR, str, StringUtils.nullToEmpty(str2));
        // Mirrored to logcat only for debug levels 1 to 5; level 0 or a missing config keeps it
        // in-app.
        if (YodaBridge.get().getConfig() != null && YodaBridge.get().getConfig().getDebugLevel() > 0 && YodaBridge.get().getConfig().getDebugLevel() <= 5) {
            Log.e(str, StringUtils.nullToEmpty(str2));
        }
    }

    public static void logSuccess(String str, String str2) {
        print(SUCCESS_COLOR, str, StringUtils.nullToEmpty(str2));
        // Successes reach logcat only for levels 1 to 3.
        if (YodaBridge.get().getConfig() != null && YodaBridge.get().getConfig().getDebugLevel() > 0 && YodaBridge.get().getConfig().getDebugLevel() <= 3) {
            Log.i(str, StringUtils.nullToEmpty(str2));
        }
    }

    public static void logWarn(String str, String str2) {
        print(WARN_COLOR, str, StringUtils.nullToEmpty(str2));
        // Warnings reach logcat only for levels 1 to 4.
        if (YodaBridge.get().getConfig() != null && YodaBridge.get().getConfig().getDebugLevel() > 0 && YodaBridge.get().getConfig().getDebugLevel() <= 4) {
            Log.w(str, StringUtils.nullToEmpty(str2));
        }
    }

    public static void logError(String str, Throwable th) {
        // th must not be null; a null message is printed as empty.
        print(ERROR_COLOR, str, StringUtils.nullToEmpty(th.getMessage()));
        if (YodaBridge.get().getConfig() != null && YodaBridge.get().getConfig().getDebugLevel() > 0 && YodaBridge.get().getConfig().getDebugLevel() <= 5) {
            th.printStackTrace();
        }
    }

    public static void print(int i, String str, String str2) {
        if (YodaBridge.get().getConfig() != null) {
            // A failing consumer is ignored so the panel output below still happens.
            try {
                // Tag and message are joined with no separator here, unlike the " : " used for the
                // panel line.
                YodaBridge.get().getConfig().getDebugLogConsumer().accept(str + str2);
            } catch (Exception unused) {
            }
        }
        // A concatenation is never null, so a null tag shows as the text "null", e.g. "null :
        // msg".
        String c = StringUtils.nullToEmpty(str + " : " + str2);
        new SpannableString(c).setSpan(new ForegroundColorSpan(i), 0, c.length(), 34);
        LogPanel logPanel = ((ViewStateHolder.SingletonHolder) null).INSTANCE.panel;
        // Without an attached panel the line still reaches the debug consumer above.
        if (logPanel != null) {
            logPanel.addLog(new LogMessage(c, i));
        }
    }
}
