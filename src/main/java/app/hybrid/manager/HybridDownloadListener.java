/*
 * One shared instance, reached through instance, writes one info log line when an offline-package
 * download ends: a fixed text on success, the error's detail on failure.
 */
package app.hybrid.manager;

import download.callback.DownloadCallback;
import download.error.DownloadError;
import e.a.a0.text.YodaLog;

/** Logs how each offline-package download ended. */
public final class HybridDownloadListener implements DownloadCallback {
    public static final HybridDownloadListener instance = new HybridDownloadListener();

    private HybridDownloadListener() {
    }

    @Override
    public void onDownloadComplete() {
        YodaLog.logInfo("HybridDownloadListener", "download complete");
    }

    @Override
    public void onError(DownloadError error) {
        // The detail is joined by string concatenation, so a null detail is logged as "null".
        YodaLog.logInfo("HybridDownloadListener", "download failed: " + error.errorDetail);
    }
}
