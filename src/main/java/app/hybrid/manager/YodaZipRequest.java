/*
 * Finishes a zip download. On completion it unzips the downloaded file from the app's files
 * directory into targetDir, loads the manifest for hyId, reports the file size through the
 * callback and deletes the zip. On a download error it reports a fetch failure instead. The
 * callback is optional and is null-checked on every use.
 */
package app.hybrid.manager;

import android.util.Log;

import com.kwai.yoda.logger.ResultType;

import e.a.a0.cache.ManifestLoader;
import e.a.a0.text.YodaLog;
import app.platform.base.core.AppContextHolder;
import app.web.util.YodaUtils;
import common.util.CommonUtils;
import download.callback.DownloadCallback;
import download.error.DownloadError;

import java.io.File;

public final class YodaZipRequest implements DownloadCallback {

    /**
     * Holds the constructor's zipUrl. Together with suffix, which holds the checksum, it names the
     * downloaded file through buildFileNameWithSuffix.
     */
    public final String fileName;
    public final String suffix;
    public final File targetDir;
    public final String hyId;
    public final LoadCallback callback;

    public YodaZipRequest(String zipUrl, String checksum, File targetDir, String hyId, LoadCallback callback) {
        this.fileName = zipUrl;
        this.suffix = checksum;
        this.targetDir = targetDir;
        this.hyId = hyId;
        this.callback = callback;
    }

    public void onDownloadComplete() {
        // The zip is expected in the app files directory, under the name built from the URL and
        // the checksum.
        String str = AppContextHolder.Presets.ProxyPreset.context.getFilesDir() + File.separator + YodaUtils.buildFileNameWithSuffix(this.fileName, this.suffix);
        try {
            YodaUtils.unzipFile(str, this.targetDir.getAbsolutePath());
            ManifestLoader.loadManifest(this.hyId);
        } catch (Exception e) {
            YodaLog.logWarn("YodaHttpRequest", Log.getStackTraceString(e));
            LoadCallback loadCallback = this.callback;
            if (loadCallback != null) {
                loadCallback.onFailure(ResultType.UNZIP_ERROR, e.getMessage());
            }
        }
        // If the zip still exists, onFinish receives its size and the zip is deleted, even after
        // an earlier onFailure. If the zip is missing, neither happens.
        File file = new File(str);
        if (file.exists()) {
            LoadCallback loadCallback2 = this.callback;
            if (loadCallback2 != null) {
                loadCallback2.onFinish(file.length());
            }
            file.delete();
        }
    }

    @Override
    public void onError(DownloadError error) {
        // Only errorDetail is logged, while the callback receives getMessage.
        YodaLog.logError("YodaHttpRequest", CommonUtils.newStringBuilder("error message : ").append(error.errorDetail).toString());
        LoadCallback loadCallback = this.callback;
        if (loadCallback != null) {
            loadCallback.onFailure(ResultType.FETCH_URL_ERROR, error.getMessage());
        }
    }
}
