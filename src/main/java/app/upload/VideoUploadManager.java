/*
 * Copies exported videos and their covers into the upload directory, queues them and sends them to
 * the upload service one at a time as multipart requests, logging start, success and failure to
 * Analytics. enqueueUpload copies the files off the main thread, then adds a task and calls
 * processNextUpload. processNextUpload pops the queue until it finds a task whose copies still
 * exist and subscribes to the upload. Each upload callback clears uploadDisposable and currentTask
 * and calls processNextUpload again, so the queue drains itself. On success, submitPublish and
 * submitFeatureMe run for paths waiting in pendingPublishPaths or pendingFeatureMeTexts.
 */
package app.upload;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.kwai.mv.activity.ExportCompletedActivity;
import com.kwai.mv.dialog.VideoUploadFailedDialog;
import com.kwai.mv.export.log.EditContext;
import com.braderia.gifshow.bean.ExportVideoUploadModel;

import app.AppContext;
import app.AppEnv;
import app.res3.StringRes;
import app.common.ui.toast.ToastUtils;
import app.mv.util.Analytics;
import app.log.PublishTimer;
import app.log.TimeTracker;
import app.net.model.ActionResponse;
import app.net.model.ApiResponse;
import app.net.retrofit.RxSchedulers;
import app.net.api.ApiClient;
import app.storage.AppDirs;
import app.record.RecordManager;
import app.util.ResourceUtils;

import org.apache.commons.io.FileUtils;
import ui.util.HashUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

/**
 * Uploads one task at a time from a first-in-first-out queue of copied files. Tasks are tracked by
 * the absolute path of the original video: pending, current, uploaded or failed.
 * pendingPublishPaths and pendingFeatureMeTexts hold follow-up work that runs once the matching
 * upload succeeds.
 */
public class VideoUploadManager {
    public static VideoUploadManager instance;
    /**
     * Non-null and not disposed only while an upload request is in flight; processNextUpload uses
     * it as its busy flag.
     */
    public Disposable uploadDisposable;
    public UploadTask currentTask;
    /**
     * First-in-first-out queue: enqueueUpload and the retry dialog append to it, and
     * processNextUpload takes from index 0.
     */
    public ArrayList<UploadTask> pendingTasks;
    /**
     * Original paths whose upload must be followed by submitPublish; an entry is removed when that
     * publish is sent.
     */
    public ArrayList<String> pendingPublishPaths;
    /**
     * Maps an original path to the text passed to submitFeatureMe once that path's upload
     * succeeds.
     */
    public HashMap<String, String> pendingFeatureMeTexts;
    /**
     * Keyed by original absolute path; enqueueUpload never queues a path that is present here
     * again.
     */
    public HashMap<String, UploadTask> uploadedTasks;
    /**
     * Failures are only recorded here. Entries are not read or removed in this class, and a path
     * listed here can still be enqueued.
     */
    public HashMap<String, UploadTask> failedTasks;

    public VideoUploadManager() {
        super();
        new com.google.gson.Gson();
        this.pendingTasks = new ArrayList();
        this.pendingPublishPaths = new ArrayList();
        this.pendingFeatureMeTexts = new HashMap();
        this.uploadedTasks = new HashMap();
        this.failedTasks = new HashMap();
    }

    public static VideoUploadManager getInstance() {
        if(VideoUploadManager.instance == null) {
            synchronized(VideoUploadManager.class) {
                if(VideoUploadManager.instance == null) {
                    VideoUploadManager.instance = new VideoUploadManager();
                }
            }
        }

        return VideoUploadManager.instance;
    }

    /**
     * Deleting the upload directory also removes the copies of queued tasks; processNextUpload
     * then drops those tasks because their files no longer exist.
     */
    public void clearCacheDir() {
        FileUtils.deleteQuietly(AppDirs.getUploadDir());
    }

    /**
     * A path that is already pending, currently uploading or uploaded is ignored, so one export is
     * uploaded once. Failed paths are not checked and may be queued again.
     */
    @SuppressLint("CheckResult")
    public void enqueueUpload(ExportVideoUploadModel model, EditContext editContext) {
        File origVideoFile = new File(model.getVideoPath());
        String abspath = origVideoFile.getAbsolutePath();
        for(UploadTask pendingTask : this.pendingTasks) {
            if(pendingTask == null || !TextUtils.equals(pendingTask.originalPath, abspath)) {
                continue;
            }

            return;
        }

        if(this.currentTask != null && TextUtils.equals(this.currentTask.originalPath, abspath)) {
            return;
        }

        if(this.uploadedTasks.containsKey(abspath)) {
            return;
        }

        File origCoverFile = new File(model.getCoverPath());
        // Copies are named by the current time, and the .png and .mp4 extensions keep the cover
        // and video copies distinct even when both calls return the same millisecond.
        File copyCoverFile = new File(AppDirs.getUploadDir(), System.currentTimeMillis() + ".png");
        File copyVideoFile = new File(AppDirs.getUploadDir(), System.currentTimeMillis() + ".mp4");
        // If either source file is missing, nothing is copied or queued.
        if(!origCoverFile.exists() || !origVideoFile.exists()) {
            return;
        }

        // Copying runs on the io scheduler. The task is added and processing starts only after
        // both copies finish, on the main scheduler.
        io.reactivex.Observable.fromCallable(() -> {
            FileUtils.copyFile(origCoverFile, copyCoverFile);
            FileUtils.copyFile(origVideoFile, copyVideoFile);
            return true;
        }).subscribeOn(RxSchedulers.ioScheduler).observeOn(RxSchedulers.mainScheduler).subscribe(done -> {
            this.pendingTasks.add(new UploadTask(origVideoFile.getAbsolutePath(), copyVideoFile.getAbsolutePath(),
                        copyCoverFile.getAbsolutePath(), null, model.getTemplateId(), model.getShowTag(), editContext, model.getMetadata()));
            this.processNextUpload();
        });
    }

    public final void processNextUpload() {
        // Only one upload runs at a time. A call made while one is in flight does nothing, and the
        // running upload's callbacks call back in here when they finish.
        if(this.uploadDisposable != null && !this.uploadDisposable.isDisposed()) {
            return;
        }

        String metadata;
        long templateId;
        int showTag;
        EditContext editContext;
        File coverFile = null;
        File videoFile = null;
        String makingKey = null;
        // Pops tasks until one has both copied files. A task missing either file has its leftover
        // file deleted and is dropped, so after the loop both files are null only if the queue ran
        // empty.
        while(!this.pendingTasks.isEmpty()) {
            this.currentTask = this.pendingTasks.remove(0);
            coverFile = new File(this.currentTask.coverPath);
            videoFile = new File(this.currentTask.videoPath);
            makingKey = this.currentTask.makingKey;
            if(coverFile.exists() && videoFile.exists()) {
                break;
            }

            coverFile.delete();
            videoFile.delete();
            this.currentTask = null;
            coverFile = null;
            videoFile = null;
        }

        if(coverFile == null || videoFile == null) {
            return;
        }

        // The cover and video go as form parts named coverFile and videoFile; the device id,
        // template id, metadata and upload key follow as plain-text bodies.
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(MultipartBody.Part.createFormData("coverFile", coverFile.getName(), RequestBody.create(MediaType.parse("image/*"), coverFile)));
        parts.add(MultipartBody.Part.createFormData("videoFile", videoFile.getName(), RequestBody.create(MediaType.parse("video/*"), videoFile)));
        metadata = this.currentTask.metadata;

        // The upload key is the md5 of the video's md5 followed by the device id and the current
        // time, so each pass through processNextUpload gets a fresh key. The retry(2) below
        // resends with this same key, for up to three attempts in total.
        String uploadKey = HashUtil.md5(new StringBuilder().append(HashUtil.md5(videoFile))
                .append(AppEnv.getDeviceId()).append(System.currentTimeMillis()).toString());
        templateId = this.currentTask.templateId;
        showTag = this.currentTask.showTag;
        editContext = this.currentTask.editContext;

        // The success handler subtracts this start from elapsedRealtime and logs the upload
        // duration as time.
        TimeTracker.startTime = SystemClock.elapsedRealtime();
        Map<String, Object> startParams = kotlin.collections.MapsKt.mutableMapOf(new Pair[]{
                new Pair("uploadKey", uploadKey), new Pair("templateId", templateId),
                new Pair("showTag", showTag), new Pair("metadata", metadata)});
        // Keys from getLogParams overwrite start keys of the same name because they are put in
        // afterwards.
        startParams.putAll(editContext.getLogParams());
        Analytics.Defaults.logEvent(Analytics.instance, "State", "StartUploadVideo", startParams, editContext.getMakingKey(), false, 16);
        io.reactivex.Observable upload = ApiClient.getUploadService().uploadVideo(parts, RequestBody.create(MediaType.parse("text/plain"), AppEnv.getDeviceId()),
                RequestBody.create(MediaType.parse("text/plain"), String.valueOf(templateId)),
                RequestBody.create(MediaType.parse("text/plain"), metadata), RequestBody.create(MediaType.parse("text/plain"), uploadKey))
                .observeOn(RxSchedulers.mainScheduler).retry(2L);

        // Captured once, so the success callback binds the video to the key this task held when
        // its upload began.
        String taskMakingKey = makingKey;
        this.uploadDisposable = upload.subscribe(
                ((Consumer<ApiResponse>)resp -> {
                    // The response data is taken as the new video id, which submitPublish and
                    // submitFeatureMe later send.
                    this.currentTask.videoId = (Long)resp.getData();
                    this.uploadedTasks.put(this.currentTask.originalPath, this.currentTask);
                    long videoId = (Long)resp.getData();

                    Map<String, Object> result = kotlin.collections.MapsKt.mutableMapOf(new Pair[]{
                            new Pair("uploadKey", uploadKey), new Pair("metadata", metadata), new Pair("videoId", videoId)});

                    if(TimeTracker.startTime != null) {
                        long startTime = TimeTracker.startTime.longValue();
                        result.put("time", SystemClock.elapsedRealtime() - startTime);
                    }

                    Map<String, Object> taskParams = kotlin.collections.MapsKt.mutableMapOf(new Pair[]{new Pair("templateId", templateId), new Pair("showTag", showTag)});
                    taskParams.putAll(editContext.getLogParams());
                    result.putAll(taskParams);
                    Analytics.Defaults.logEvent(Analytics.instance, "State", "UploadVideoSuccess", result, editContext.getMakingKey(), false, 16);
                    if(taskMakingKey != null) {
                        RecordManager.instance.bindVideo(((Long)resp.getData()).longValue(), taskMakingKey);
                    }

                    // A publish waiting for this path is sent only now, because the video id is
                    // now known.
                    if(this.pendingPublishPaths.contains(this.currentTask.originalPath)) {
                        this.pendingPublishPaths.remove(this.currentTask.originalPath);
                        this.submitPublish(this.currentTask);
                    }

                    // remove returns the stored text, which becomes the second argument, and
                    // clears the entry so the request is sent once.
                    if(this.pendingFeatureMeTexts.containsKey(this.currentTask.originalPath)) {
                        this.submitFeatureMe(this.currentTask, this.pendingFeatureMeTexts.remove(this.currentTask.originalPath));
                    }

                    // Clearing both fields before the next call lets the busy check pass and moves
                    // the queue on.
                    this.uploadDisposable = null;
                    this.currentTask = null;
                    this.processNextUpload();
                }),
                ((Consumer<Throwable>)t -> {
                    Map<String, Object> result = kotlin.collections.MapsKt.mutableMapOf(new Pair("uploadKey", uploadKey));
                    Map<String, Object> taskParams = kotlin.collections.MapsKt.mutableMapOf(new Pair[]{new Pair("templateId", templateId), new Pair("showTag", showTag)});
                    taskParams.putAll(editContext.getLogParams());
                    result.putAll(taskParams);
                    Analytics.Defaults.logEvent(Analytics.instance, "State", "UploadVideoFail", result, editContext.getMakingKey(), false, 16);
                    // The failed task is recorded before currentTask is cleared, and curTask keeps
                    // it for the retry dialog.
                    this.failedTasks.put(this.currentTask.originalPath, this.currentTask);
                    t.printStackTrace();
                    UploadTask curTask = this.currentTask;
                    // The retry dialog appears only for paths in pendingPublishPaths and only while
                    // the app is in the foreground with an activity. Any other failure stays silent
                    // apart from logging.
                    if(this.pendingPublishPaths.contains(curTask.originalPath)) {
                        Activity topActivity = AppContext.getCurrentActivity();
                        if(AppContext.isForeground() && topActivity != null) {
                            VideoUploadFailedDialog serverErrDialog = new VideoUploadFailedDialog(topActivity,
                                            new File(curTask.getPreviewPath()),
                                            ResourceUtils.getString(StringRes.upload_failed_retry, new Object[0]),
                                            () -> {
                                // Retry appends the same task, with its copied files, to the back
                                // of the queue and restarts processing.
                                this.pendingTasks.add(curTask);
                                this.processNextUpload();
                            });
                            serverErrDialog.show();
                        }
                    }

                    // The queue moves on after a failure just as after a success, so one failed
                    // file does not hold up the rest.
                    this.uploadDisposable = null;
                    this.currentTask = null;
                    this.processNextUpload();
                }));
    }

    /**
     * Needs task.videoId to be set, so it is called only after the upload succeeded. The success
     * toast appears only when the app is in the foreground on ExportCompletedActivity, and time is
     * logged only if PublishTimer.startTime was set.
     */
    @SuppressLint("CheckResult")
    public final void submitPublish(UploadTask task) {
        if(task == null) {
            return;
        }
        ApiClient.getApiService().publishVideo(task.videoId, true).observeOn(RxSchedulers.mainScheduler).subscribe(
                resp -> {
                    if(AppContext.isForeground() && AppContext.getCurrentActivity() instanceof ExportCompletedActivity) {
                        ToastUtils.showCenterToast(ResourceUtils.getString(StringRes.publish_success_remind, new Object[0]));
                    }

                    long templateId = task.templateId;
                    int showTag = task.showTag;
                    EditContext editContext = task.editContext;
                    Map<String, Object> params = kotlin.collections.MapsKt.mutableMapOf(new Pair[]{
                        new Pair("templateId", templateId),
                        new Pair("showTag", showTag)
                    });
                    params.putAll(editContext.getLogParams());
                    params.put("videoId", task.videoId);
                    if(PublishTimer.startTime != null) {
                        long startTime = PublishTimer.startTime.longValue();
                        params.put("time", SystemClock.elapsedRealtime() - startTime);
                    }

                    Analytics.Defaults.logEvent(Analytics.instance, "State", "PublishSucceed", params, task.editContext.getMakingKey(), false, 16);
                },
                t -> {
                    // The error message is logged as errorMsg, together with the template id, show
                    // tag and the edit context's params.
                    String errMsg = t.getMessage();
                    long templateId = task.templateId;
                    int showTag = task.showTag;
                    EditContext editContext = task.editContext;
                    Map<String, Object> params = kotlin.collections.MapsKt.mutableMapOf(new Pair[]{
                            new Pair("templateId", templateId),
                            new Pair("showTag", showTag)
                    });
                    params.putAll(editContext.getLogParams());
                    params.put("errorMsg", errMsg);
                    Analytics.Defaults.logEvent(Analytics.instance, "State", "PublishFail", params, task.editContext.getMakingKey(), false, 16);
                }
        );
    }
    /**
     * Sends the feature request for the uploaded video id with the given text. The toast and the
     * FeatureMeSucceed event both happen only when the app is in the foreground on
     * ExportCompletedActivity, so a success seen elsewhere is not logged.
     */
    @SuppressLint("CheckResult")
    public final void submitFeatureMe(final UploadTask task, String makingKey) {
        if(task == null) {
            return;
        }

        ApiClient.getApiService().featureVideo(task.videoId, makingKey).observeOn(RxSchedulers.mainScheduler).subscribe(new Consumer<ActionResponse>() {
            @Override
            public void accept(ActionResponse resp) throws Exception {
                if(AppContext.isForeground() && AppContext.getCurrentActivity() instanceof ExportCompletedActivity) {
                    ToastUtils.showCenterToast(ResourceUtils.getString(StringRes.received_application, new Object[0]));
                    long videoId = task.videoId;
                    String makingKey = task.editContext.getMakingKey();
                    Map<String, Object> result = new androidx.collection.ArrayMap<>();
                    result.put("makingKey", makingKey);
                    result.put("videoId", videoId);
                    Analytics.instance.logEvent("State", "FeatureMeSucceed", result);
                }
            }
        });
    }
}
