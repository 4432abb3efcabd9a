// Stands in for the uploader SDK's file uploader (the code names it uploader.core.FileUploader),
// which can't be had here. A small working replacement: upload() sends the file on a worker thread
// as one multipart POST over OkHttp to KSUploader.uploadUrl() (fields "file" and "token"), tells
// the delegate how many bytes have gone, and reports the end once to the close listener with the
// HTTP status and response body.
package uploader.core;

import android.content.Context;

import com.ks.ksuploader.KSUploader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import uploader.config.UploadDelegate;

public class FileUploader {
  private static final OkHttpClient CLIENT = new OkHttpClient();

  private final Context context;
  private final UploadDelegate delegate;
  private volatile UploadCloseListener closeListener;
  private volatile Call call;
  private volatile boolean cancelled;

  public FileUploader(Context context, UploadDelegate delegate) {
    this.context = context;
    this.delegate = delegate;
  }

  public void setCloseListener(UploadCloseListener listener) {
    closeListener = listener;
  }

  public void upload(String path, String resumeToken, boolean resume) {
    final File file = new File(path);
    new Thread(() -> send(file, resumeToken), "FileUploader").start();
  }

  private void send(File file, String token) {
    final long total = file.length();
    final long[] sent = {0};
    if (!file.isFile()) {
      close(CloseReason.KSUploaderCloseReason_FileError, 0, "", 0);
      return;
    }
    RequestBody body = new RequestBody() {
      @Override
      public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
      }

      @Override
      public long contentLength() {
        return total;
      }

      @Override
      public void writeTo(BufferedSink sink) throws IOException {
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(file)) {
          int n;
          while ((n = in.read(buffer)) > 0) {
            sink.write(buffer, 0, n);
            sent[0] += n;
            delegate.onProgress(sent[0], total);
          }
        }
      }
    };
    MultipartBody multipart = new MultipartBody.Builder()
        .setType(MultipartBody.FORM)
        .addFormDataPart("token", token == null ? "" : token)
        .addFormDataPart("file", file.getName(), body)
        .build();
    call = CLIENT.newCall(new Request.Builder().url(KSUploader.uploadUrl()).post(multipart).build());
    if (cancelled) {
      call.cancel();
    }
    KSUploader.log(LogLevel.KSUploaderLogLevel_Info, "upload " + file.getName(), total);
    try (Response response = call.execute()) {
      String json = response.body() == null ? "" : response.body().string();
      close(response.isSuccessful() ? CloseReason.KSUploaderCloseReason_UploadSucceeded
          : CloseReason.KSUploaderCloseReason_ServerError, response.code(), json, sent[0]);
    } catch (IOException e) {
      KSUploader.log(LogLevel.KSUploaderLogLevel_Warn, "upload failed: " + e.getMessage(), sent[0]);
      close(cancelled ? CloseReason.KSUploaderCloseReason_Cancelled
          : CloseReason.KSUploaderCloseReason_NetworkError, 0, "", sent[0]);
    }
  }

  private void close(CloseReason reason, long status, String json, long sentSize) {
    UploadCloseListener l = closeListener;
    if (l != null) {
      l.onClose(reason, status, json, "", "", sentSize);
    }
  }

  public void cancel() {
    cancelled = true;
    Call c = call;
    if (c != null) {
      c.cancel();
    }
  }

  public void release() {
    closeListener = null;
  }
}
