/*
 * Repeats JS bridge injection into a YodaWebChromeClient. start hands this runnable to
 * MainThread.runOnUiThread. Each run checks isJsBridgeInjected and, if the bridge is still
 * missing, injects it and reposts itself on MainThread.handler. reset cancels any queued run and
 * zeroes retryCount, so calling reset before start begins a fresh round.
 */
package e.a.a0.bridge;

import com.kwai.yoda.bridge.YodaWebChromeClient;

import app.util2.MainThread;
import e.a.a0.text.FormatUtils;
import e.a.a0.text.YodaLog;

public class JsBridgeInjector implements Runnable {
    public int retryCount;
    public YodaWebChromeClient bridge;

    public JsBridgeInjector(YodaWebChromeClient yodaWebChromeClient) {
        this.bridge = yodaWebChromeClient;
    }

    /**
     * Removing the pending callback first keeps an already scheduled run from firing after the
     * counter is cleared.
     */
    public void reset() {
        YodaLog.logInfo("InjectJSBridgeTask", "reset: " + this.retryCount);
        MainThread.handler.removeCallbacks(this);
        this.retryCount = 0;
    }

    public void start() {
        MainThread.runOnUiThread(this);
    }

    // Retries the injection every 60 ms until the bridge is present or the retries run out.
    @Override // java.lang.Runnable
    public void run() {
        YodaLog.logSuccess("InjectJSBridgeTask", FormatUtils.format("injected = %b , mCurrentRetryCount = %d", Boolean.valueOf(this.bridge.isJsBridgeInjected()), Integer.valueOf(this.retryCount)));
        // The check is on the old count, so counts 0 through 5 each inject, giving six attempts;
        // the run that sees 6 stops.
        if (!this.bridge.isJsBridgeInjected() && this.retryCount <= 5) {
            this.bridge.injectJsBridge();
            this.retryCount++;
            MainThread.handler.postDelayed(this, 60L);
        } else {
            YodaLog.logInfo("InjectJSBridgeTask", "RETRY_COUNT out: " + this.retryCount);
        }
    }
}
