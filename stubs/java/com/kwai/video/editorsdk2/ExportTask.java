// Stands in for the video editor SDK's ExportTask, which can't be had here. The SDK renders the
// project into a video file; this stand-in encodes nothing: it copies the project's first track
// file to the output path on a worker thread, reporting progress (bytes copied / size) and the end
// (finished, cancelled or error) to its listener on the main thread.
package com.kwai.video.editorsdk2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ExportTask {
  private final Context context;
  private final EditorSdk2.VideoEditorProject project;
  private final String filePath;
  private final EditorSdk2.ExportOptions options;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private volatile boolean cancelled;
  private volatile ExportEventListener listener;
  private Thread worker;

  public ExportTask(Context context, EditorSdk2.VideoEditorProject project, String filePath,
      EditorSdk2.ExportOptions options) {
    this.context = context;
    this.project = project;
    this.filePath = filePath;
    this.options = options;
  }

  public void setExportEventListener(ExportEventListener listener) {
    this.listener = listener;
  }

  public String getFilePath() {
    return filePath;
  }

  public synchronized void run() {
    if (worker != null) {
      return;
    }
    worker = new Thread(this::export, "ExportTask");
    worker.start();
  }

  public void cancel() {
    cancelled = true;
  }

  /** Stops a running export and drops the listener, so nothing more is reported. */
  public void release() {
    cancelled = true;
    listener = null;
  }

  private void export() {
    File input = project == null || project.trackAssets.length == 0 || project.trackAssets[0] == null
        ? null : new File(project.trackAssets[0].assetPath);
    File output = new File(filePath);
    if (input == null || !input.isFile()) {
      post(l -> l.onError(this));
      return;
    }
    long total = Math.max(1L, input.length());
    long copied = 0;
    byte[] buffer = new byte[64 * 1024];
    try (InputStream in = new FileInputStream(input); OutputStream out = new FileOutputStream(output)) {
      int n;
      while ((n = in.read(buffer)) > 0) {
        if (cancelled) {
          break;
        }
        out.write(buffer, 0, n);
        copied += n;
        final double progress = (double) copied / total;
        post(l -> l.onProgress(this, progress));
      }
    } catch (IOException e) {
      output.delete();
      post(l -> l.onError(this));
      return;
    }
    if (cancelled) {
      output.delete();
      post(l -> l.onCancelled(this));
      return;
    }
    EditorSdk2.RenderRange range = new EditorSdk2.RenderRange();
    range.duration = EditorSdk2Utils.getComputedDuration(project);
    final EditorSdk2.RenderRange[] ranges = {range};
    post(l -> l.onFinished(this, ranges));
  }

  private interface Call {
    void on(ExportEventListener listener);
  }

  private void post(Call call) {
    mainHandler.post(() -> {
      ExportEventListener l = listener;
      if (l != null) {
        call.on(l);
      }
    });
  }
}
