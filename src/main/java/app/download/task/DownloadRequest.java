package app.download.task;

import download.callback.DownloadCallback;

/**
 * One file to fetch: url into dir/fileName. listener and embedRequest are both told the outcome
 * (listener first). checksum identifies the file's version (it is part of the file name).
 */
public class DownloadRequest<T> {
    public final String url;
    public final String dir;
    public final String fileName;
    public final String checksum;
    public final DownloadPriority priority;
    public final DownloadCallback listener;
    public DownloadCallback embedRequest;

    public DownloadRequest(Builder<T> builder) {
        this.url = builder.url;
        this.dir = builder.dir;
        this.fileName = builder.fileName;
        this.checksum = builder.checksum;
        this.priority = builder.priority;
        this.listener = builder.listener;
    }

    public static class Builder<T> {
        public final String url;
        public final String dir;
        public final String fileName;
        public String checksum;
        public DownloadPriority priority = DownloadPriority.MEDIUM;
        public DownloadCallback listener;

        public Builder(String url, String dir, String fileName) {
            this.url = url;
            this.dir = dir;
            this.fileName = fileName;
        }
    }
}
