/*
 * Drives BrileDexActivity through a template resource download. Loading changes are posted on the
 * event bus, and a false flag resets the progress panel, shows the template cover and disables
 * export, music, LanvaRo and effect controls. When the download lands, the work folder is checked
 * for its config, settings and video files and the project is built through the editor SDK. A
 * fresh preview player is then wired to the texture view, and on success a cover download is
 * scheduled and a ReadyEvent is posted. A missing piece, a failed project build or a download
 * error finishes the activity.
 */
package app.mv.listener;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.res3.StringRes;
import app.download.ResourceDownloadCallback;
import app.image.ImageSize;
import app.model.MvTemplate;
import app.mv.CacheFiles;
import app.mv.EditConfig;
import app.mv.FilterRequestListener;
import app.mv.MusicConfigReader;
import app.mv.BrileDexBinding;
import app.mv.MvPreviewController;
import app.mv.PreviewEventListener;
import app.mv.TemplateConfigReader;
import app.mv.event.LoadingEvent;
import app.mv.event.ReadyEvent;
import app.net.retrofit.RxSchedulers;
import app.template.cache.CoverDownloadTask;
import app.watermark.report.EventReporter;

import com.kwai.mv.activity.BrileDexActivity;
import com.kwai.mv.edit.watermark.WatermarkHelper;

import com.kwai.video.editorsdk2.EditorSdk2MvCreationResult;
import com.kwai.video.editorsdk2.EditorSdk2MvUtils;
import com.kwai.video.editorsdk2.EditorSdk2Utils;

import com.bumptech.glide.RequestBuilder;

import app.core.video.player.EditorPreviewPlayer;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;

public class BrileDexLoadListener implements ResourceDownloadCallback {
    public final BrileDexActivity activity;
    /**
     * Template used for the cover image when loading stops; onDownloaded reads its template from
     * the activity's edit model instead.
     */
    public final MvTemplate editData;

    public BrileDexLoadListener(BrileDexActivity brileDexActivity, MvTemplate mvTemplate) {
        this.activity = brileDexActivity;
        this.editData = mvTemplate;
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        // Posted for both true and false, before any view changes in this method.
        EventBus.getDefault().post(new LoadingEvent(loading));
        // The rest runs only on false: the progress panel is reset to 0% and shown with the
        // loading text, and cancel is disabled.
        if (!loading) {
            BrileDexActivity.dismissLoading(this.activity);
            this.activity.progressController.setProgress(0);
            BrileDexActivity brileDexActivity = this.activity;
            BrileDexBinding brileDexBinding = brileDexActivity.progressController;
            String string = brileDexActivity.getString(StringRes.loading);
            brileDexBinding.cancelButton.setEnabled(false);
            brileDexBinding.loadingText.setText(string);
            brileDexBinding.percentText.setVisibility(View.VISIBLE);
            brileDexBinding.loadingText.setVisibility(View.VISIBLE);
            brileDexBinding.progressLayout.setVisibility(View.VISIBLE);
            brileDexBinding.percentText.setText("0%");
            this.activity.coverView.setVisibility(View.VISIBLE);
            // EventReporter.loadCover is given the Glide builder before into() runs, so whatever
            // it sets on the request applies to this cover load at middle size.
            RequestBuilder<Drawable> asDrawable = com.bumptech.glide.Glide.with(this.activity).asDrawable();
            EventReporter.loadCover(asDrawable, this.editData, ImageSize.MIDDLE);
            asDrawable.into(this.activity.coverView);
            // Export, music, LanvaRo and effect controls are all switched off in this branch.
            BrileDexActivity.setExportButtonsEnabled(this.activity, false);
            this.activity.musicController.disableControls();
            WatermarkHelper watermarkHelper = this.activity.watermarkHelper;
            // watermarkHelper may be null at this point; its task (if any) belongs to the previous download.
            if (watermarkHelper != null) {
                watermarkHelper.dispose();
            }
            BrileDexActivity.disableLanvaRoViews(this.activity);
            BrileDexActivity.setEffectButtonsEnabled(this.activity, false);
        }
    }

    @Override
    public void onProgress(int i) {
        this.activity.progressController.setProgress(i);
    }

    @Override
    public void onDownloaded(File file) {
        File configFile;
        // workDir is set first because every file check below and loadProject read it from the
        // model.
        EditConfig editConfig = this.activity.editModel;
        editConfig.workDir = file;
        // "-1" falls back to the template's lanvaRoType, or to "0" when that is null or empty.
        // For example, "-1" with an empty type becomes "0".
        if ("-1".equals(editConfig.selectedId)) {
            String lanvaRoType = this.activity.editModel.filter.lanvaRoType;
            if (lanvaRoType == null || lanvaRoType.isEmpty()) {
                this.activity.editModel.selectedId = "0";
            } else {
                this.activity.editModel.selectedId = this.activity.editModel.filter.lanvaRoType;
            }
        }
        BrileDexActivity brileDexActivity = this.activity;
        boolean setupSucceeded = false;
        // Setup succeeds only if the work dir, config, settings and video exist and the project is built;
        // otherwise setupSucceeded stays false.
        if (brileDexActivity.editModel.workDir.exists()) {
            // When config.json exists it serves as both configFile and settingsFile.
            File settingsFile = new File(brileDexActivity.editModel.workDir, "config.json");
            if (settingsFile.exists()) {
                configFile = settingsFile;
            } else {
                // the encrypted config keeps its settings in a separate file
                configFile = new File(brileDexActivity.editModel.workDir, "config.enc");
                settingsFile = new File(brileDexActivity.editModel.workDir, "settings.json");
            }
            // Both files must exist; configFile is later handed to CacheFiles, and settingsFile
            // feeds both the template reader and the music reader.
            if (configFile.exists()) {
                if (settingsFile.exists()) {
                    brileDexActivity.editModel.templateReader = new TemplateConfigReader(settingsFile);
                    File videoFile = new File(brileDexActivity.editModel.workDir, "templateVideo.mp4");
                    // When templateVideo.mp4 is absent, the settings' mBackgroundVideo names the
                    // video; a null config, null settings or empty name keeps templateVideo.mp4,
                    // so the existence check below fails.
                    if (!videoFile.exists()) {
                        TemplateConfigReader.TemplateConfig templateConfig = brileDexActivity.editModel.templateReader.config;
                        TemplateConfigReader.TemplateConfig.TemplateSettings templateSettings;
                        String mBackgroundVideo = (templateConfig == null || (templateSettings = templateConfig.mSettings) == null) ? null : templateSettings.mBackgroundVideo;
                        if (!(mBackgroundVideo == null || mBackgroundVideo.length() == 0)) {
                            videoFile = new File(brileDexActivity.editModel.workDir, mBackgroundVideo);
                        }
                    }
                    // loadProject runs only after a video is found, and it fills the project, size
                    // and duration that CacheFiles and the player then use.
                    if (videoFile.exists() && loadProject(brileDexActivity.editModel)) {
                        MvTemplate mvTemplate = brileDexActivity.editModel.filter;
                        // CacheFiles bundles the template id, work dir, chosen video, config file,
                        // template reader and encryptMethod into the model's extraConfig.
                        CacheFiles cacheFiles = new CacheFiles(mvTemplate.id, brileDexActivity.editModel.workDir, videoFile, configFile, brileDexActivity.editModel.templateReader, mvTemplate.encryptMethod);
                        brileDexActivity.editModel.extraConfig = cacheFiles;
                        brileDexActivity.editModel.musicReader = new MusicConfigReader(settingsFile);
                        MvPreviewController previewController = brileDexActivity.previewController;
                        // The filter listener is built on the preview controller's project model
                        // and then given a back-reference to the controller.
                        previewController.effectRenderer = new FilterRequestListener(previewController, previewController.projectModel, "PlayerListener", false);
                        ((FilterRequestListener) previewController.effectRenderer).previewController = previewController;
                        // The texture view is paused and detached from the old player before
                        // releaseExporter runs.
                        if (previewController.textureView != null) {
                            previewController.textureView.onPause();
                            previewController.textureView.setPreviewPlayer(null);
                        }
                        previewController.releaseExporter();
                        // Each successful download replaces the controller's player with a new
                        // EditorPreviewPlayer.
                        previewController.exporter = new EditorPreviewPlayer(previewController.activity);
                        // The new player is set up for the session before listeners and the view are
                        // attached.
                        previewController.exporter.setup(previewController.editContext.getSessionId(), previewController.buildExportParams());
                        previewController.exporter.setProject(brileDexActivity.editModel.project);
                        previewController.exporter.setExternalFilterRequestListenerV2(previewController.effectRenderer);
                        previewController.textureView.setPreviewPlayer(previewController.exporter);
                        previewController.textureView.onResume();
                        previewController.exporter.setPreviewEventListener(new PreviewEventListener(previewController));
                        // The preview progress bar runs from 0 to 100 and starts empty for the new
                        // project.
                        previewController.progressBar.setMax(100);
                        previewController.progressBar.setProgress(0);
                        setupSucceeded = true;
                    }
                }
            }
        }
        // When any required file is missing, the work dir is deleted and the editor closes;
        // the cover download and ready event are skipped.
        if (!setupSucceeded) {
            // deleteQuietly swallows errors, so a folder that cannot be removed still lets
            // finish() run.
            FileUtils.deleteQuietly(this.activity.editModel.workDir);
            this.activity.finish();
            return;
        }
        brileDexActivity = this.activity;
        MvTemplate mvTemplate2 = brileDexActivity.editModel.filter;
        // Only a template whose files and project were all valid reaches this point, so the cover
        // download, effect tips and panel refresh follow a usable setup.
        RxSchedulers.execute(new CoverDownloadTask(mvTemplate2));
        brileDexActivity.setEffectTipsVisible(true);
        brileDexActivity.refreshPanel();
        // ReadyEvent is posted last, after the player, effect tips and panel are set.
        EventBus.getDefault().post(new ReadyEvent());
    }

    /**
     * Builds the project the preview plays from the template folder (settings.json, assets.json),
     * with its output size and duration. False when the template gives no project.
     */
    private static boolean loadProject(EditConfig editConfig) {
        EditorSdk2MvCreationResult result;
        // Any exception from the SDK is printed and counted as failure, which makes onDownloaded
        // delete the work dir and finish.
        try {
            result = EditorSdk2MvUtils.createProjectWithTemplate(editConfig.workDir.getAbsolutePath(), editConfig.filter.encryptMethod);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // A result without a project also fails, and in both failure cases the model's project,
        // size and duration are left as they were.
        if (result.getProject() == null) {
            return false;
        }
        editConfig.project = result.getProject();
        editConfig.videoWidth = result.getVideoWidth();
        editConfig.videoHeight = result.getVideoHeight();
        // Duration is the SDK's computed length of the built project, narrowed to float.
        editConfig.duration = (float) EditorSdk2Utils.getComputedDuration(editConfig.project);
        return true;
    }

    @Override
    public void onError(Throwable th) {
        // Any download error closes the editor; unlike a failed setup, the work dir is not deleted
        // here.
        this.activity.finish();
    }

    /** The download has ended: the loading panel and cover leave the preview. */
    @Override
    public void onComplete() {
        this.activity.stopPanel();
    }
}
