/*
 * Links the edit screen's texture preview to the editor player, the effect renderer and the
 * session's EditContext. The constructor makes a tap on the preview container toggle play and
 * pause. The export callbacks pause the preview when an export starts and resume it when the
 * export finishes, is cancelled or fails. renderPreview and setSubtitles first copy project state
 * into the EditContext through syncEditContext. They then queue the renderer work on the texture
 * view's event queue. prepareAnimatedSubAssets rebuilds the project's animated sub-assets and then
 * asks the callbacks to refresh the preview.
 */
package app.mv;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.kwai.FaceMagic.nativePort.FMAEAssetsManager;
import com.kwai.mv.activity.BrileDexActivity;
import com.kwai.mv.export.log.EditContext;
import com.kwai.video.editorsdk2.EditorSdk2InternalErrorException;
import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.PreviewTextureView;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.braderia.gifshow.bean.Music;
import com.braderia.gifshow.widget.RectProgressView;

import app.BaseTask;
import app.Ids;
import app.model.sticker.StickerConfig;
import app.model.sticker.TextSticker;
import app.mv.ae.AeExport;
import app.mv.asset.AnimatedAssetProvider;
import app.export.quality.ExportManager;
import e.a.a.c.filter.FilterPaths;
import app.mv.subasset.AnimatedSubAssetFactory;
import app.mv.util.MvUtils;
import app.briledex.filter.MvFilterListener;
import app.common.mv.edit.mask.MaskController;
import app.core.video.player.EditorPreviewPlayer;
import app.core.video.player.config.PlayerConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.EmptyList;

import org.wysaid.nativePort.CGESubTitleEffect;

public class MvPreviewController implements ExportManager.ExportListener, MvFilterListener.RenderCallback {

    public ProgressBar progressBar;
    public ImageView playIcon;
    public RectProgressView progressView;

    public BrileDexActivity activity;
    public EditContext editContext;
    /**
     * Renderer whose image processor and subtitle list are changed from tasks queued on the
     * texture view; those tasks return early while it is null.
     */
    public MvFilterListener effectRenderer;
    /**
     * Current project; syncEditContext, buildExportParams and prepareAnimatedSubAssets read it
     * directly, so it has to be set before they run.
     */
    public EditConfig projectModel;
    /**
     * Preview player; it is null before one is assigned and after releaseExporter, and the export
     * callbacks check for that before pausing or playing.
     */
    public EditorPreviewPlayer exporter;

    public final PreviewTextureView textureView;
    public BrileDexCallbacks listener;

    /**
     * Supplies at most one extra sub-asset, built from its config's timestamp and cover path,
     * which is appended after all template assets.
     */
    public AnimatedAssetProvider animatedAssetProvider;
    /** The mask of the project being previewed; set with the project. */
    public MaskController maskController;

    public MvPreviewController(BrileDexActivity activity,
                               BrileDexCallbacks listener,
                               EditContext editContext) {

        this.activity = activity;
        this.listener = listener;
        this.editContext = editContext;

        progressView = activity.findViewById(Ids.mv_preview_container);
        playIcon = activity.findViewById(Ids.mv_play_icon);
        progressBar = activity.findViewById(Ids.pb_preview_progress);

        textureView = activity.findViewById(Ids.play_texture_view);
        // The tap acts on whatever player the texture view holds at that moment, not on the
        // exporter field, and the play icon is visible only while paused; with no player attached
        // the tap is ignored.
        progressView.setOnClickListener(v -> {
            if (textureView.getPlayer() == null) {
                return;
            }
            if (textureView.getPlayer().isPlaying()) {
                textureView.getPlayer().pause();
                playIcon.setVisibility(View.VISIBLE);
            } else {
                textureView.getPlayer().play();
                playIcon.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 释放操作
     */
    public final void releaseExporter() {

        // Stats are reported before release because they come from the live player; clearing the
        // field afterwards makes a second call do nothing.
        EditorPreviewPlayer player = exporter;

        if (player != null) {
            player.reportPlayStats(editContext.getSessionId(), buildExportParams());
            exporter.release();
            exporter = null;
        }
    }

    // -----------------------------------导出过程-----------------------------------
    @Override
    public void onStart() {
        // The preview surface and the player stay paused for the whole export; onFinished,
        // onCancelled and onError resume both.
        playIcon.setVisibility(View.GONE);

        textureView.onPause();
        if (exporter != null) {
            exporter.pause();
        }
    }

    /**
     * Export progress is not shown by this listener.
     */
    @Override
    public void onProgress(ExportTask exportTask, double v) {

    }

    @Override
    public void onFinished(ExportTask exportTask, EditorSdk2.RenderRange[] renderRanges) {
        textureView.onResume();
        if (exporter != null) {
            exporter.play();
        }
    }

    @Override
    public void onCancelled(ExportTask exportTask) {
        textureView.onResume();
        if (exporter != null) {
            exporter.play();
        }
        // After a cancel or an error the player is reattached if the texture view has lost it;
        // onFinished does not do this.
        if (textureView.getPlayer() == null) {
            textureView.setPreviewPlayer(exporter);
        }
    }

    @Override
    public void onError(ExportTask exportTask) {
        textureView.onResume();
        if (exporter != null) {
            exporter.play();
        }
        if (textureView.getPlayer() == null) {
            textureView.setPreviewPlayer(exporter);
        }
    }

    /**
     * Edit mode 1 is never changed. Any other mode becomes 2 if at least one template element is
     * text, and is otherwise left as it is. For example, mode 0 with two stickers, one of them
     * text, becomes 2.
     */
    public final void syncEditContext() {
        if (editContext.getEditMode() != 1) {
            List<TextSticker> stickerConfigs = MvUtils.getElementModels(projectModel.filter);
            boolean hasText = false;
            Collection<TextSticker> filter = stickerConfigs;
            boolean empty = filter.isEmpty();
            if (empty) {
                hasText = false;
            } else {

                int count = 0;

                for (TextSticker element : filter) {
                    if (element.isText) {
                        ++count;
                    }
                }
                hasText = count > 0;
            }
            if (hasText) {
                editContext.setEditMode(2);
            }
        }

        // The session's template source stays as the opener set it.
        editContext.setMaskVideoId(projectModel.maskId != 0L ? String.valueOf(projectModel.maskId) : null);
        // The photo count falls back to 0 when the activity returns no path list.
        editContext.setPhotoCount(activity.getMediaPaths() == null ? 0 : activity.getMediaPaths().size());
        Music jtM = projectModel.music;

        // Without music the id becomes 0, the name empty and the offset -1; with music the offset
        // is left as it was.
        if (jtM != null) {
            editContext.setMusicId(jtM.mId);
            editContext.setMusicName(projectModel.music.mName);
        } else {
            editContext.setMusicId(0L);
            editContext.setMusicName("");
            editContext.setMusicOffset(-1L);
        }
        // The v1 filter has no intensity, and textEdited is set by the activity when a text is edited.
        editContext.setFilterId(projectModel.effectId);
        editContext.setVideoWidth(projectModel.videoWidth);
        editContext.setVideoHeight(projectModel.videoHeight);
    }

    /**
     * The first call on the queue builds the image processor; later calls load the effect from the
     * file mapped from the project's owner id. An IOException is only printed.
     */
    public void renderPreview() {
        BaseTask task = new BaseTask() {
            @Override
            public void run() {

                MvFilterListener listener = effectRenderer;

                if (listener == null) {
                    return;
                }
                if (listener.imageProcess == null) {
                    listener.initImageProcess();
                } else {
                    String path = FilterPaths.pathMapper.map(listener.project.ownerId).getAbsolutePath();
                    try {
                        listener.imageProcess.setEffectWithPath(path);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        // The context sync runs at once on the calling thread; only the renderer work waits on the
        // queue.
        syncEditContext();

        PreviewTextureView textureView = this.textureView;

        // If no texture view was found, the task is dropped without running.
        if (textureView != null) {
            textureView.queueEvent(task);
        }
    }

    /**
     * Returns at once when xd is true. Otherwise it adds, in order: one sub-asset per visible time
     * of each template asset bound to a sticker, one per visible time of each fixed video asset,
     * then the provider's asset. The result replaces the project's array before refreshPreview is
     * called.
     */
    public void prepareAnimatedSubAssets(boolean xd) throws IOException, EditorSdk2InternalErrorException {
        if (xd) {
            return;
        }
        ArrayList<EditorSdk2.AnimatedSubAsset> animatedSubAssets = new ArrayList<>();

        AeExport aeExportj4Cam = effectRenderer.aeExport;
        // Without an AE export the first pass has no assets and adds nothing.
        List<FMAEAssetsManager.FMAEAssets> assets = aeExportj4Cam == null ? Collections.emptyList() : aeExportj4Cam.getAssets();
        List<FMAEAssetsManager.FMAEAssets> assetsList = assets;
        Map<String, Long> elementTimes = new HashMap<>();

        for (FMAEAssetsManager.FMAEAssets assetBase : assetsList) {

            StickerConfig elementModel = null;
            EditConfig projectModel = this.projectModel;
            int index = 0;

            // An asset binds to the first sticker whose filterName equals its refId; an empty
            // refId or a missing sticker list leaves it unbound and skipped.
            if (projectModel.elementModels != null && !TextUtils.isEmpty(assetBase.refId)) {
                Iterator<StickerConfig> iterator = projectModel.elementModels.iterator();
                while (iterator.hasNext()) {
                    StickerConfig elementModel1 = iterator.next();
                    if (TextUtils.equals(elementModel1.filterName, assetBase.refId)) {
                        elementModel = elementModel1;
                        break;
                    }
                }
            }

            if (elementModel != null) {

                List<?> visibleTimeList = assetBase.visibleTime;

                while (index < visibleTimeList.size()) {
                    // The sticker's output file is used when it exists; otherwise its source file
                    // is used.
                    String imagePath = (elementModel.outputFile != null && elementModel.outputFile.exists())
                            ? elementModel.outputFile.getAbsolutePath() : elementModel.sourceFile.getAbsolutePath();
                    EditorSdk2.AnimatedSubAsset animatedSubAsset = AnimatedSubAssetFactory.create(imagePath, assetBase, index);
                    animatedSubAssets.add(animatedSubAsset);
                    // Every visible time writes under the same refId, so the map keeps the id of
                    // the last sub-asset created; an asset visible three times maps to the third
                    // one.
                    elementTimes.put(assetBase.refId, animatedSubAsset.assetId);
                    ++index;
                }
            }
        }

        this.projectModel.elementTimes = elementTimes;
        effectRenderer.initFaceSmooth();

        File assetdir = this.projectModel.workDir;
        AeExport currentAeExport = effectRenderer.aeExport;

        // The assets variable is reused for the second pass; a missing export, asset manager or
        // asset list each give an empty list.
        if (currentAeExport == null) {
            assets = Collections.emptyList();
        } else {
            FMAEAssetsManager assetManager = currentAeExport.export.assetsManager();

            if (assetManager != null) {
                Iterable<FMAEAssetsManager.FMAEAssets> assetList = assetManager.assets();
                if (assetList != null) {
                    ArrayList<FMAEAssetsManager.FMAEAssets> videoAssetList = new ArrayList<>();

                    for (FMAEAssetsManager.FMAEAssets element : assetList) {
                        // Only non-replaceable video assets are added, loaded by name from the
                        // template folder.
                        boolean append = !element.replaceable && element.type == FMAEAssetsManager.FMAEAssetsType.VIDEO;

                        if (append) {
                            videoAssetList.add(element);
                        }
                    }

                    assets = videoAssetList;
                } else {
                    assets = (List) EmptyList.INSTANCE;
                }
            } else {
                assets = (List) EmptyList.INSTANCE;
            }
        }

        List<FMAEAssetsManager.FMAEAssets> fmaeAssetsList = assets;
        assetsList = fmaeAssetsList;

        for (FMAEAssetsManager.FMAEAssets assetBase : assetsList) {
            List<?> visibleTimeList = assetBase.visibleTime;

            for (int index = 0; index < visibleTimeList.size(); ++index) {
                // Paths resolve by asset name under the project's workDir, so an asset named
                // bg.mp4 becomes workDir/bg.mp4; these assets get no elementTimes entry.
                String path = (new File(assetdir, assetBase.name)).getAbsolutePath();
                EditorSdk2.AnimatedSubAsset animatedSubAsset = AnimatedSubAssetFactory.create(path, assetBase, index);
                animatedSubAssets.add(animatedSubAsset);
            }
        }

        AnimatedAssetProvider animationProvider = this.animatedAssetProvider;
        // A null result adds nothing.
        EditorSdk2.AnimatedSubAsset compatAsset = animationProvider.provide(
                animationProvider.config.timestamp,
                animationProvider.config.coverPath);

        if (compatAsset != null) {
            animatedSubAssets.add(compatAsset);
        }

        // The array is sized from the final list so that toArray fills it in place.
        this.projectModel.project.animatedSubAssets = new EditorSdk2.AnimatedSubAsset[animatedSubAssets.size()];
        animatedSubAssets.toArray(this.projectModel.project.animatedSubAssets);

        this.listener.refreshPreview();

    }

    /**
     * Any exception from the player is printed and swallowed, and syncEditContext is then skipped.
     */
    public void updateProject() {
        try {
            exporter.mProject = projectModel.project;
            exporter.updateProject();
            syncEditContext();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always carries the page name and templateId; externalAssetId is added only for a nonzero
     * maskId, so maskId 42 gives mask_video_id_42.
     */
    public final PlayerConfig buildExportParams() {
        PlayerConfig exportParams = new PlayerConfig();
        exportParams.setPageName(activity.getPageName());

        exportParams.extras = new HashMap<>();
        exportParams.extras.put(
                "templateId",
                String.valueOf(projectModel.filter.id)
        );

        if (projectModel.maskId != 0L) {
            exportParams.extras.put(
                    "externalAssetId",
                    "mask_video_id_" + projectModel.maskId);
        }

        return exportParams;
    }

    /**
     * A null list clears the renderer's subtitles. The list is copied when the task runs, not when
     * it is queued, so changes made before then are included.
     */
    public void setSubtitles(final List<CGESubTitleEffect.EffectConfig> list) {
        BaseTask task = new BaseTask() {
            @Override
            public void run() {

                MvFilterListener listener = effectRenderer;

                if (listener == null) {
                    return;
                }

                List<CGESubTitleEffect.EffectConfig> configList = list;
                listener.subtitleConfigs.clear();

                if (configList != null) {
                    listener.subtitleConfigs.addAll(configList);
                }
            }
        };

        syncEditContext();

        PreviewTextureView textureView = this.textureView;
        if (textureView != null) {
            textureView.queueEvent(task);
        }
    }

    /**
     * Sets the bar to a1 as a truncated percentage of a2, so 1.5 of 4.0 gives 37; on API 24 and up
     * the change is animated.
     */
    public void updateProgress(double a1, double a2) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.progressBar.setProgress((int) (a1 / a2 * 100), true);
        } else {
            this.progressBar.setProgress((int) (a1 / a2 * 100));
        }
    }
}
