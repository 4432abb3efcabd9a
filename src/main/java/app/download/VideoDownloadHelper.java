/*
 * Gets a video file whose MD5 matches an expected value and hands it to a Callback, and copies
 * finished videos into public DCIM folders for saving or sharing. startDownload tries three
 * sources in order: an export from the AwesomeCache player cache keyed by the URL's MD5, a file
 * already in the video dir named after the MD5, and finally an OkDownload task with a progress
 * dialog. The first two paths post callback calls to the main looper, while the download listener
 * calls the callback directly from taskEnd. The downloadTask and disposable fields are kept so
 * cancelDownload can stop an in-flight download or the save-to-gallery chain. A failed download
 * shows a dialog whose retry reruns startDownload with the same arguments.
 */
package app.download;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import com.kwai.cache.AwesomeCache;
import com.kwai.cache.CacheTask;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.tencent.bugly.crashreport.CrashReport;
import com.braderia.gifshow.dialog.MvProgressDialog;

import app.AppContext;
import app.ColorIds;
import app.mv.core.StyleIds;
import app.res3.StringRes;
import app.share.video.SystemVideoShare;
import app.dialog.DialogShower;
import app.dialog.MessageDialog;
import app.download.state.DownloadListener;
import app.mv.util.Analytics;
import app.net.retrofit.RxSchedulers;
import app.storage.AppDirs;
import app.util.PermissionHelper;
import app.util.ResourceUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import ui.util.HashUtil;
import common.util.CommonUtils;

public class VideoDownloadHelper {

    /**
     * Posts callback calls onto the main looper, so the Callback runs on the UI thread for bad
     * input, cache-export results and local-file hits.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Task last enqueued by startDownload; the dialog's cancel listener and cancelDownload cancel
     * it only while the dispatcher reports it running, then clear it.
     */
    public DownloadTask downloadTask;
    /**
     * Subscription from saveToGallery, held so cancelDownload can dispose it; shareVideo's
     * subscription is not stored here.
     */
    public Disposable disposable;

    /**
     * 下载视频
     *
     * @param url      必须是合法的 url
     * @param md5      期望的 md5 值，不能为空空字符串
     * @param callback 不能为空
     */
    public void downloadVideo(Context context, String url, String md5, Callback callback) {
        // Delegates with fullScreenBackground false, so the progress dialog uses its default
        // style.
        startDownload(context, url, md5, false, callback);
    }

    /**
     * 保存视频到相册
     *
     * @param title 保存后的文件名
     * @param video 被保存的 mp4 文件
     */
    public void saveToGallery(FragmentActivity activity, File video, String title) {
        // A denied permission is filtered out, so neither toast shows; an exception thrown by
        // copyToGallery on the IO scheduler reaches the error consumer and shows save_fail.
        disposable = PermissionHelper.requestPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")
                .filter(granted -> granted)
                .observeOn(RxSchedulers.ioScheduler)
                .doOnNext(granted -> copyToGallery(activity, video, title))
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe(granted -> Toast.makeText(activity, StringRes.save_success, Toast.LENGTH_LONG).show(),
                        throwable -> Toast.makeText(activity, StringRes.save_fail, Toast.LENGTH_LONG).show());
    }

    /**
     * @param url                  必须是合法的 url
     * @param md5                  期望的 md5 值，不能为空空字符串
     * @param callback             不能为空
     * @param fullScreenBackground 下载对话框是否以全屏背景显示
     */
    public void startDownload(Context context, String url, String md5, boolean fullScreenBackground,
                              Callback callback) {
        // URLUtil.isNetworkUrl accepts only http and https URLs.
        boolean isUrlValid = URLUtil.isNetworkUrl(url);
        // An invalid URL is reported as a caught exception tagged with the current activity's
        // simple class name; errors from the reporter itself are only printed, so the cancel path
        // below still runs.
        if (!isUrlValid) {
            Activity activity = AppContext.getCurrentActivity();
            String page = "";
            if (activity != null) {
                page = activity.getClass().getSimpleName();
            }
            IllegalArgumentException exception = new IllegalArgumentException("VideoDownloadHelper url is " +
                    "invalid, url = " + url + ", currentPage = " + page);
            try {
                CrashReport.postCatchedException(exception);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Any failed precondition ends with onCancel posted to the main thread, except a null
        // callback, where nothing is notified.
        if (!isUrlValid || TextUtils.isEmpty(md5) || callback == null) {
            if (callback != null) {
                mainHandler.post(callback::onCancel);
            }
            return;
        }
        // The player cache is looked up by the MD5 of the URL string, not of the file content.
        String key = HashUtil.md5(url);
        if (AwesomeCache.isFullyCached(key)) {
            // Export target gets a millisecond-based name, so exports at different milliseconds
            // write to different files.
            File videoFile = new File(AppDirs.getVideoDir(), System.currentTimeMillis() + ".mp4");
            CacheTask.CacheTaskListener cacheTaskListener = new CacheTask.CacheTaskListener() {
                @Override public void onSuccessful() {
                    // The exported copy is accepted only if its content hashes to md5; a mismatch
                    // ends as onCancel, not through the retry dialog.
                    if (TextUtils.equals(HashUtil.md5(videoFile), md5)) {
                        mainHandler.post(() -> callback.onComplete(videoFile));
                    } else {
                        mainHandler.post(callback::onCancel);
                    }
                }

                @Override public void onCancelled() {
                    mainHandler.post(callback::onCancel);
                }

                @Override public void onFailed(int code) {
                    mainHandler.post(callback::onCancel);
                }
            };
            // Returns without falling through to the local-file check or the download; every
            // outcome arrives through cacheTaskListener.
            AwesomeCache.newExportCachedFileTask(url, key, "", videoFile.getAbsolutePath())
                    .run(cacheTaskListener);
            return;
        }
        // Same md5-based name the download below saves under, so an earlier completed download is
        // reused without network when its content still hashes to md5.
        File userDefineCacheFile = new File(AppDirs.getVideoDir(), CommonUtils.fileName(md5, ".mp4"));
        // A file whose content doesn't hash to md5 falls through to a fresh download.
        if (TextUtils.equals(md5, HashUtil.md5(userDefineCacheFile))) {
            mainHandler.post(() -> callback.onComplete(userDefineCacheFile));
            return;
        }
        MvProgressDialog progressDialog;
        // The fullscreen variant uses the dedicated dialog style plus a colored window background.
        if (fullScreenBackground) {
            progressDialog = new MvProgressDialog(context, StyleIds.Design_Dialog_Fullscreen);
            progressDialog.setWindowBackground(new ColorDrawable(ResourceUtils.getColor(ColorIds.color_050633_alpha_40)));
        } else {
            progressDialog = new MvProgressDialog(context);
        }
        // Back press cancels the dialog but touching outside does not; the cancel listener cancels
        // a running task, which then ends through taskEnd's CANCELED branch.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(dialog -> {
            if (downloadTask != null && OkDownload.with().downloadDispatcher().isRunning(downloadTask)) {
                downloadTask.cancel();
                downloadTask = null;
            }
        });
        progressDialog.show();
        // Download is saved into the video dir under the md5-based name, which is exactly what the
        // local-file check above looks for on a later call.
        Uri saveDir = Uri.fromFile(AppDirs.getVideoDir());
        String fileName = CommonUtils.fileName(md5, ".mp4");
        downloadTask = new DownloadTask(url, saveDir, 0, 4096,
                16 * 1024, 64 * 1024, 2000, true,
                30, null, fileName,
                false, false, null, null, null);
        downloadTask.enqueue(new DownloadListener() {
            @Override public void progress(@NonNull DownloadTask task, long done, long total) {
                // An unknown total of zero or less skips the update, which also avoids dividing by
                // zero. Example: done 512000 of total 2048000 gives 512000*100/2048000 = 25, shown
                // as "25%"; the product is computed in long so large files don't overflow before
                // dividing.
                if (total <= 0) {
                    return;
                }
                progressDialog.setProgress((int) (done * 100 / total));
                progressDialog.setMessage((int) (done * 100 / total) + "%");
            }

            @Override public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause status,
                                            Exception exception, @NonNull Listener1Assist.Listener1Model cause) {
                // The dialog is dismissed for every end cause before the result is handled.
                progressDialog.dismiss();
                // Success needs COMPLETED, an existing file and a matching MD5; any other
                // non-cancel end, including a completed download with the wrong hash, goes to the
                // failure report and retry dialog.
                if (status == EndCause.COMPLETED && task.getFile() != null && task.getFile().exists()
                        && TextUtils.equals(HashUtil.md5(task.getFile()), md5)) {
                    callback.onComplete(task.getFile());
                } else if (status != EndCause.CANCELED) {
                    String taskUrl = task.getUrl();
                    String serverMd5 = md5;
                    String fileMd5 = HashUtil.md5(task.getFile());
                    String downloadStatus = status.name();
                    // Failure analytics carry the URL, expected MD5, the downloaded file's MD5 and
                    // the end cause name.
                    Map<String, String> paramsMap = new ArrayMap<>();
                    paramsMap.put("url", taskUrl);
                    paramsMap.put("serverMd5", serverMd5);
                    paramsMap.put("localMd5", fileMd5);
                    paramsMap.put("localState", downloadStatus);
                    Analytics.INSTANCE.report("State", "FileDownloadFailed", paramsMap);
                    MessageDialog.MessageDialogParams params = new MessageDialog.MessageDialogParams();
                    params.setTitle(context.getString(StringRes.video_download_failed_remind));
                    // The dialog can't be dismissed, so the user must pick cancel (onCancel
                    // through DismissClickListener) or retry, which repeats the whole
                    // startDownload including the cache and local-file checks.
                    params.setCancelable(false);
                    params.setNegativeText(context.getString(StringRes.cancel));
                    params.setNegativeListener(new DismissClickListener(callback));
                    params.setPositiveText(context.getString(StringRes.retry));
                    params.setPositiveListener(v -> startDownload(context, url, md5, fullScreenBackground, callback));
                    MessageDialog dialog = new MessageDialog();
                    dialog.setParams(params);
                    DialogShower.INSTANCE.showDialog(context, dialog, "VideoDownloadFailedDialog");
                } else {
                    // A user cancel, from the dialog or cancelDownload, ends here with onCancel
                    // and no failure dialog.
                    callback.onCancel();
                }
            }
        });
    }

    /**
     * Copies into DCIM/mvmaster/save/ under a title-based name, skipping the copy when that name
     * already exists, then asks the media scanner to index it so gallery apps show it; copy
     * exceptions propagate to saveToGallery's error toast.
     */
    public final void copyToGallery(Context context, File video, String title) throws Exception {
        String dirPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath() + "/mvmaster/save/";
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        File dst = new File(dirPath, CommonUtils.fileName(title, ".mp4"));
        if (!dst.exists()) {
            FileUtils.copyFile(video, dst);
        }
        MediaScannerConnection.scanFile(context, new String[]{dst.getAbsolutePath()}, null, null);
    }

    @SuppressLint("CheckResult")
    public void shareVideo(FragmentActivity activity, File video, String title) {
        // Same permission and IO-thread pattern as saveToGallery, but the shared copy is handed to
        // SystemVideoShare on the main thread; a denied permission does nothing.
        PermissionHelper.requestPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")
                .filter(granted -> granted)
                .observeOn(RxSchedulers.ioScheduler)
                .map(granted -> prepareShareFile(video, title))
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe(share -> {
                    SystemVideoShare systemVideoShare = new SystemVideoShare(activity, share, null, null);
                    systemVideoShare.requestPermissionAndShare();
                });
    }


    /**
     * Copies into DCIM/mvmaster/share/ and returns the copy; an existing file with the same title
     * is returned without copying again.
     */
    public final File prepareShareFile(File video, String title) throws Exception {
        String dirPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM) + "/mvmaster/share/";
        File shareDir = new File(dirPath);
        if (!shareDir.exists()) {
            // mkdirs is tried a second time if the first call did not leave the directory in
            // place.
            shareDir.mkdirs();
            if (!shareDir.exists()) {
                shareDir.mkdirs();
            }
            // A .nomedia marker tells media scanners to skip this folder; it is only created when
            // the directory was missing, and a failure to create it is only printed.
            File noMediaFile = new File(shareDir, ".nomedia");
            if (!noMediaFile.exists()) {
                try {
                    noMediaFile.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        File shareFile = new File(dirPath, CommonUtils.fileName(title, ".mp4"));
        if (!shareFile.exists()) {
            FileUtils.copyFile(video, shareFile);
        }

        return shareFile;
    }

    /**
     * Stops a running download, whose taskEnd then takes the CANCELED branch, and disposes the
     * saveToGallery chain; does nothing for either when none is active.
     */
    public void cancelDownload() {
        if (downloadTask != null && OkDownload.with().downloadDispatcher().isRunning(downloadTask)) {
            downloadTask.cancel();
            downloadTask = null;
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * onComplete receives a file whose MD5 matched the expected value; onCancel covers bad input,
     * failed or mismatched cache export, user cancel and the failure dialog's cancel button.
     */
    public interface Callback {
        void onCancel();

        void onComplete(@NonNull File file);
    }
}
