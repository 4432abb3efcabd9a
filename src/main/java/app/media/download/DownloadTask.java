/*
 * Produces an Observable of the file at path, downloading it when absent. It returns early if an
 * input is empty or the file exists. Otherwise it downloads into a shared temp folder under the
 * app root and copies the result to path.
 */
package app.media.download;

import android.text.TextUtils;

import app.storage.AppDirs;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;

import loader.core.Loadable;
import loader.util.UrlNames;

import okhttp3.OkHttpClient;
import org.apache.commons.io.FileUtils;

public class DownloadTask implements Loadable<File> {
    public OkHttpClient client;
    public String path;
    public String resType;
    public String tempDir;
    public String url;

    public DownloadTask(String resType, String url, String path, OkHttpClient client) {
        this.url = url;
        this.path = path;
        this.tempDir = AppDirs.getRootDir().getAbsolutePath() + "/download/temp";
        this.client = client;
        this.resType = resType;
    }

    public Observable<File> fetchFile() {
        // Empty url or path yields an Observable that completes with no item and no error.
        if (TextUtils.isEmpty(this.url) || TextUtils.isEmpty(this.path) || TextUtils.isEmpty(this.tempDir)) {
            return Observable.empty();
        }
        File file = new File(this.path);
        // An existing file is emitted as is, with no network request.
        if (file.exists()) {
            return Observable.just(file);
        }
        File tempDir = new File(this.tempDir);
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        // download into the temp folder first, then copy to the final path
        return Observable.create(new FileDownloader(new DownloadRequest(this.resType, this.url, this.tempDir + File.separator + UrlNames.toFileName(this.url), this.client))).map(new Function<File, File>() {
            @Override
            public File apply(File file) throws Exception {
                // The downloaded temp file is not deleted here; only a copy lands at path.
                File dest = new File(DownloadTask.this.path);
                FileUtils.copyFile(file, dest);
                return dest;
            }
        });
    }
}
