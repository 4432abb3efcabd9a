/*
 * Plain holder for the resource type, source URL, output path and OkHttp client that
 * FileDownloader reads when it starts a download.
 */
package app.media.download;

import java.io.File;

import loader.core.Loadable;

import okhttp3.OkHttpClient;

public class DownloadRequest implements Loadable<File> {
    public OkHttpClient client;
    public String path;
    public String resType;
    public String url;

    public DownloadRequest(String resType, String url, String path, OkHttpClient client) {
        this.url = url;
        this.path = path;
        this.resType = resType;
        this.client = client;
    }
}
