package download.callback;

import download.error.DownloadError;

/** Told when a download has written its file, or why it failed. */
public interface DownloadCallback {
    void onDownloadComplete();

    void onError(DownloadError error);
}
