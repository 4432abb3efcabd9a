/*
 * Performs one HTTP request for a DownloadRequest and writes the response body to the request's
 * path, acting as the source of an RxJava Observable. subscribe links disposal to cancelling the
 * call and enqueues the call asynchronously. The callback either reports the failure or streams
 * the body to disk, then emits the finished file once and completes. Results arrive on OkHttp's
 * callback thread.
 */
package app.media.download;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.web.util.YodaUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader implements ObservableOnSubscribe<File> {
    public final DownloadRequest request;

    public FileDownloader(DownloadRequest request) {
        this.request = request;
    }

    @Override
    public void subscribe(final ObservableEmitter<File> downstream) throws Exception {
        Request.Builder builder = new Request.Builder();
        builder.url(this.request.url);
        // The built request goes through YodaUtils.withParam with the name res_type and the
        // request's resType before the call is created.
        Call call = this.request.client.newCall(YodaUtils.withParam(builder.build(), "res_type", this.request.resType));
        final Call httpCall = call;
        // disposing the subscription cancels the HTTP call
        downstream.setDisposable(new Disposable() {
            @Override
            public void dispose() {
                httpCall.cancel();
            }

            @Override
            public boolean isDisposed() {
                return httpCall.isCanceled();
            }
        });
        // Enqueued through Firebase Performance's OkHttp wrapper, so subscribe returns at once and
        // the callbacks run later.
        FirebasePerfOkHttpClient.enqueue(call, new Callback() {
            @Override
            public void onFailure(Call httpCall, IOException e) {
                downstream.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Copies the body in 2048-byte chunks until read returns -1. Any failure,
                // including a non-2xx status, goes to onError instead of emitting a file.
                byte[] buffer = new byte[2048];
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    File downloadFile = new File(FileDownloader.this.request.path);
                    // Missing parent folders are created before the file is opened for writing.
                    if (!downloadFile.getParentFile().exists()) {
                        downloadFile.getParentFile().mkdirs();
                    }
                    downloadFile.createNewFile();
                    fos = new FileOutputStream(downloadFile);
                    while (true) {
                        int read = is.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        fos.write(buffer, 0, read);
                    }
                    fos.flush();
                    // onNext fires only after the whole body is written and flushed.
                    downstream.onNext(downloadFile);
                    downstream.onComplete();
                } catch (Exception ex) {
                    downstream.onError(ex);
                } finally {
                    // Both streams are closed whatever happened. Close errors are dropped so they
                    // cannot replace the result already sent.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
    }
}
