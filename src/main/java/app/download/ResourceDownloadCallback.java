package app.download;

import java.io.File;

/**
 * Told how a template's resources come in: whether they are already there, the download's progress,
 * the folder they were unpacked to, and a failure.
 */
public interface ResourceDownloadCallback {

    /** Whether the template's resources are already in place (false: a download follows). */
    void onLoadingChanged(boolean ready);

    /** Download progress, 0-100. */
    void onProgress(int percent);

    /** The resources are in [dir], ready to use. */
    void onDownloaded(File dir);

    void onError(Throwable e);

    /** The download has finished, after onDownloaded or onError. */
    void onComplete();
}
