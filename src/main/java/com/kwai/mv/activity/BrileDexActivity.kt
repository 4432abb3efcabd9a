/*
 * Runs the editing page for a music-video template. onCreate loads the native editor libraries and
 * reads the template, the export context and the media paths from the intent, then builds the
 * views. loadTemplate then turns the template and those paths into element models, runs them
 * through ElementBuilder, adds the fixed elements and waits for the template resources. Every
 * helper shares the one editModel instance, and the helpers call back into this page through
 * BrileDexCallbacks. exportListener drives the export state: it switches the buttons on and off,
 * forwards progress to the preview, progress and watermark helpers, and leads to at most one
 * result page per export. The page is registered on EventBus from the end of onCreate to the end
 * of onDestroy.
 */
package com.kwai.mv.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.InputFilter
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.collection.ArrayMap
import androidx.lifecycle.Lifecycle
import app.common.media.editor.codec.config.CodecConfig
import app.AppConfig
import app.AppContext
import app.BaseActivity
import com.kwai.mv.R
import app.ad.host.AdUnitProvider
import app.album.core.AlbumRouter
import app.album.core.AlbumRouterImpl
import app.experiment.ExperimentConfig
import app.mv.AudioExporter
import app.mv.EditConfig
import app.mv.LyricsLoadConsumer
import app.mv.MusicPickConsumer
import app.mv.BrileDexBinding
import app.mv.BrileDexCallbacks
import app.mv.BrileDexPanel
import app.mv.MvPreviewController
import app.mv.TemplateTextClickListener as PhotoItemClickListener
import app.mv.PhotoListPresenter
import e.a.a.c.imagecrop.CropNavigator
import app.cache.font.ImageCropLauncher
import app.briledex.effect.EditEffectDialog
import e.a.a.c.events.FileEvent
import e.a.a.c.events.FilterSelectEvent
import e.a.a.c.events.ListEvent
import app.common.mv.edit.element.ElementBuilder
import app.export.quality.ExportManager
import app.export.quality.ThumbnailExporter
import app.common.mv.edit.log.ClickLogger
import app.common.mv.edit.log.ExportLogger
import app.common.mv.edit.mask.MaskController
import app.cache.mask.model.MaskItemBase
import app.common.mv.edit.page.PageCallback
import app.common.mv.edit.page.PageEnvironment
import app.common.mv.edit.page.PageHelper
import app.common.mv.edit.page.event.ElementsLoadingEvent
import app.common.mv.edit.page.event.ElementsReadyEvent
import app.common.mv.edit.page.event.ExportStartEvent
import app.common.mv.edit.page.event.PanelRefreshEvent
import app.common.mv.edit.page.event.PanelStopEvent
import app.common.mv.edit.picker.WatermarkPicker
import app.watermark.provider.WatermarkProvider
import app.cache.download.ErrorConsumer
import app.cache.download.ResourcesReadyCallable
import app.cache.download.TemplateReadyConsumer
import app.cache.download.TemplateResourceManager
import app.cache.download.mask.MaskRepository
import app.watermark.event.SelectedWatermarkClickEvent as WatermarkEditEvent
import app.watermark.event.WatermarkTextEvent as WatermarkSaveEvent
import app.common.mv.edit.watermark.text.WatermarkTextStore
import app.common.mv.guide.store.EffectTipsStore
import app.mv.listener.BrileDexBeatListener
import app.common.mv.listener.MvEditEffectCallback
import app.mv.listener.BrileDexLayoutListener
import app.mv.listener.BrileDexLoadListener
import app.common.mv.listener.MvEditWatermarkListener
import app.music.lyric.LyricLoader
import app.nativelib.NativeLibraries
import common.util.CommonUtils
import app.common.mv.main.template.event.AiExportFinishedEvent
import app.common.mv.main.template.report.MediaReporter
import app.model.MvTemplate
import app.mv.template.TemplateAdSlot as AdUnit
import app.model.sticker.StickerConfig as EditElement
import app.lanvaro.FaceRenderer
import app.lanvaro.LanvaRoService
import app.common.mv.musiceffect.MusicEffectServiceImpl
import app.common.mv.popup.BubblePopup
import app.common.mv.rx.error.RxErrorHandler
import app.net.retrofit.RxSchedulers as MvSchedulers
import app.util.EditorSdkInitializer as EditorInitializer
import app.util.SettingsStore
import app.storage.AppDirs
import com.kwai.mv.R as UiR
import app.mv.util.Analytics
import app.mv.util.AlbumLogger as PageLogger
import app.mv.util.MvUtils
import app.util2.MainThread as UiThread
import app.service.ServiceLocator
import app.upload.core.model.util.UploadModels
import com.google.gson.Gson
import com.kwai.kanas.Kanas
import com.kwai.mv.edit.EditLoadingDialog
import com.kwai.mv.edit.watermark.WatermarkHelper
import com.kwai.mv.export.log.EditContext
import com.kwai.mv.videodetail.widget.FullScreenEditLayout
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.ExportTask
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import com.tencent.bugly.crashreport.BuglyLog
import com.braderia.gifshow.bean.Music
import com.braderia.gifshow.bean.Quote
import io.reactivex.Observable
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.wysaid.nativePort.CGENativeLibraryLoader
import org.wysaid.nativePort.CGESubTitleEffect

/**
 * The page implements BrileDexCallbacks, which the helper objects created in loadTemplate receive
 * as their host. It also implements AdUnitProvider, which reports the two ad slots listed in
 * adUnits.
 */
@SuppressLint("CheckResult")
class BrileDexActivity : BaseActivity(), BrileDexCallbacks, AdUnitProvider {
    /**
     * loadTemplate calls build(models, template) on this object, and onDestroy clears its build,
     * matting and face task lists.
     */
    var subscriptions: ElementBuilder = ElementBuilder()
    /**
     * Created and initialised in onCreate only after the first loadTemplate, and destroyed in
     * onDestroy.
     */
    var pageHelper: PageHelper? = null
    /**
     * previewContainer, the two menu containers and the buttons below are set in initViews.
     * editContext comes from the intent in onCreate, so reading any of them before onCreate
     * reaches that point throws.
     */
    lateinit var previewContainer: View
    lateinit var topMenuContainer: FrameLayout
    lateinit var menuContainer: FrameLayout
    lateinit var editContext: EditContext
    /**
     * One instance for the whole page. loadTemplate resets its size, directory and output fields
     * instead of replacing it, so every helper that was handed it keeps pointing at the same
     * object.
     */
    @JvmField var editModel: EditConfig = EditConfig()
    /**
     * The helpers from here on are created lazily by the first loadTemplate and reused by later
     * ones. The non-null assertions elsewhere rely on loadTemplate having run.
     */
    var exportManager: ExportManager? = null
    @JvmField var previewController: MvPreviewController? = null
    @JvmField var progressController: BrileDexBinding? = null
    @JvmField var musicController: BrileDexPanel? = null
    var photoSelectorHelper: PhotoListPresenter? = null
    @JvmField var watermarkHelper: WatermarkHelper? = null
    var mvHelper: AudioExporter? = null
    /**
     * Set to false on the first refreshPanel call. Background music loading and the restore of a
     * stored mask happen only on that call.
     */
    var firstLoad = true
    var effectTips: View? = null
    /**
     * Passed unchanged to showLanvaRoPanel when the music-effect button is clicked.
     */
    @JvmField var effectIndex = 0

    /**
     * Follows the tips view 200 ms after setEffectTipsVisible changes its visibility. The effect
     * button reads it to decide the showIcon argument of the effect dialog.
     */
    var effectTipsVisible = false
        private set

    /**
     * At most one loading dialog exists, because loadTemplate dismisses the previous one before
     * creating a new one.
     */
    var loadingDialog: EditLoadingDialog? = null
    var exitDialog: AlertDialog? = null
    var fullScreenEditLayout: FullScreenEditLayout? = null
    /**
     * The media paths from the intent, in slot order. Entries may be empty strings, which
     * loadTemplate fills with other media. Activity results replace one entry or the whole list
     * and then reload the template.
     */
    var mediaPaths: ArrayList<String>? = null
    @JvmField var coverView: ImageView? = null

    lateinit var backButton: ImageView
    lateinit var exportButton: TextView
    lateinit var qualityButton: TextView
    lateinit var effectLayout: View
    lateinit var chooseEffectView: View
    lateinit var effectUpdateTips: View

    /**
     * Set to true when an export starts. refreshPanel clears it after it has removed the animated
     * watermark assets.
     */
    var exporting = false

    /**
     * The fade animators are kept so that setLoading does not restart a fade that is still
     * running. onDestroy cancels both.
     */
    var hideAnimator: Animator? = null
    var showAnimator: Animator? = null

    /**
     * The task of the last finished export. onStart clears it, and onFinished sets it.
     * exportResultHandled makes openExportResult launch the result page only once for that task.
     */
    var exportTask: ExportTask? = null
    var exportResultHandled = false
    /**
     * Handed to the ExportManager created in loadTemplate. Its callbacks run in the order onStart,
     * then onProgress calls, then exactly one of finished, error or cancelled.
     */
    val exportListener: ExportManager.Listener = object : ExportManager.Listener {
        // An elapsed-realtime stamp taken in onStart. For example, a start at 10000 ms and a
        // finish at 25500 ms logs a duration of 15500 ms.
        var startTime: Long = 0
        override fun onFinished(
            exportTask: ExportTask,
            ranges: Array<EditorSdk2.RenderRange>
        ) {
            // The buttons are re-enabled and the task is stored first. If the page is not RESUMED
            // at this point, the result page is opened later from onResume through the same
            // openExportResult call.
            setExportButtonsEnabled(this@BrileDexActivity, true)
            this@BrileDexActivity.exportTask = exportTask
            if (isReady()) {
                openExportResult(true)
                previewController!!.exporter?.play()
            }
            progressController!!.onFinished(exportTask, ranges)
            musicController!!.enableControls()
            showGuideBubble()
            setEffectButtonsEnabled(this@BrileDexActivity, true)

            // Only exports whose edit context reports the source "AI" post the finished event.
            if ("AI" == editContext.getSource()) {
                EventBus.getDefault().post(AiExportFinishedEvent())
            }

            watermarkHelper?.onFinished(exportTask, ranges)

            ExportLogger.instance.logFinished(
                editModel.filter,
                editContext,
                exportTask,
                SystemClock.elapsedRealtime() - startTime
            )
            ExportLogger.instance.flush()
        }

        override fun onProgress(exportTask: ExportTask, progress: Double) {
            previewController!!.onProgress(exportTask, progress)

            progressController!!.onProgress(exportTask, progress)

            watermarkHelper?.onProgress(exportTask, progress)
        }

        // The previous task and the handled flag are cleared first, so an onResume during this
        // export cannot open the result of an older export.
        override fun onStart() {
            exportTask = null
            exportResultHandled = false
            EventBus.getDefault().post(ExportStartEvent())
            startTime = SystemClock.elapsedRealtime()
            exporting = true
            // The buttons are switched off here directly. Each of the three end callbacks switches
            // them back on through setExportButtonsEnabled.
            exportButton.isEnabled = false
            qualityButton.isEnabled = false
            previewController!!.onStart()

            progressController!!.onStart()
            musicController!!.disableControls()

            watermarkHelper?.onStart()
            setEffectButtonsEnabled(this@BrileDexActivity, false)

            ExportLogger.instance.logStart(editModel.filter, editContext)
            // Disables the music-effect views. showGuideBubble in the end callbacks enables them
            // again.
            disableLanvaRoViews(this@BrileDexActivity)
        }

        // Error and cancel restore the same controls as a finish but open no result page.
        // exportTask is still null from onStart, so openExportResult returns early.
        override fun onError(exportTask: ExportTask) {
            setExportButtonsEnabled(this@BrileDexActivity, true)
            previewController!!.onError(exportTask)

            progressController!!.onError(exportTask)

            watermarkHelper?.onError(exportTask)
            musicController!!.enableControls()
            showGuideBubble()
            setEffectButtonsEnabled(this@BrileDexActivity, true)

            ExportLogger.instance.logError(editModel.filter, editContext, exportTask)
        }

        override fun onCancelled(exportTask: ExportTask) {
            setExportButtonsEnabled(this@BrileDexActivity, true)
            previewController!!.onCancelled(exportTask)

            progressController!!.onCancelled(exportTask)

            watermarkHelper?.onCancelled(exportTask)
            musicController!!.enableControls()
            showGuideBubble()
            setEffectButtonsEnabled(this@BrileDexActivity, true)

            ExportLogger.instance.logCancelled(editModel.filter, editContext, exportTask)
        }
    }

    /**
     * The dialog is built once and reused on later calls. The finishing and destroyed check avoids
     * showing it on a page that is going away, and any exception thrown by show is caught and
     * printed.
     */
    fun showExitDialog() {
        if (isFinishing || isDestroyed) {
            return
        }
        if (exitDialog == null) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(R.string.leave_edit_page)
            builder.setPositiveButton(R.string.ok) { _, _ ->
                if (editModel.enabled) {
                    val manager = exportManager!!
                    val disposable = manager.prepareDisposable
                    if (disposable != null) {
                        disposable.dispose()
                        manager.prepareDisposable = null
                    }
                    manager.exportTask?.cancel()
                    Analytics.instance.logCustom("State", "CancelTask", null)
                }
                finish()
            }
            builder.setNegativeButton(R.string.cancel, null)
            exitDialog = builder.create()
        }
        try {
            exitDialog!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null when there is no preview controller or no effect renderer.
     */
    override fun getSubtitleConfigs(): List<CGESubTitleEffect.EffectConfig>? =
        previewController?.effectRenderer?.subtitleConfigs

    /**
     * Replaces the adapter's element list with the given text elements and redraws it. The cover
     * file is then regenerated on the IO scheduler and its path stored on the main scheduler. A
     * null file stores a null coverPath.
     */
    override fun applyTextEffects(stickerElements: ArrayList<EditElement>) {
        val presenter = photoSelectorHelper!!
        presenter.mediaAdapter.setElementModelList(stickerElements)
        presenter.mediaAdapter.notifyDataSetChanged()

        io.reactivex.Single.fromCallable {
            ThumbnailExporter.exportCoverFile(editModel)
        }
            .subscribeOn(MvSchedulers.IO)
            .observeOn(MvSchedulers.MAIN)
            .doOnSuccess { file ->
                editModel.coverPath = file?.absolutePath
            }
            .subscribe()
    }

    override fun applySubtitleConfigs(subtitles: List<CGESubTitleEffect.EffectConfig>?) {
        previewController?.setSubtitles(subtitles)
    }

    /**
     * Requests a preview render and then queues the task on the texture view. Nothing is queued
     * when there is no controller or no texture view.
     */
    override fun queueOnPreview(task: Runnable) {
        previewController?.run {
            renderPreview()
            textureView?.queueEvent(task)
        }
    }

    override fun refreshPreview() {
        previewController!!.updateProject()
    }

    /**
     * The prepare disposable is disposed and then cleared, so a second call does not dispose it
     * again. Any running export task is cancelled.
     */
    override fun stopPreviewTask() {
        val manager = exportManager!!
        val disposable = manager.prepareDisposable
        if (disposable != null) {
            disposable.dispose()
            manager.prepareDisposable = null
        }
        manager.exportTask?.cancel()
    }

    /**
     * Wired to the export button. It reports the media paths and swaps the watermark to mode 1004
     * before starting the export. refreshPanel applies mode 1003 once loading is done.
     */
    @SuppressLint("DefaultLocale")
    override fun showTextPanel() {
        MediaReporter.instance.reportMedia(mediaPaths)
        watermarkHelper?.run {
            removeAnimatedWatermarkAssets()
            applyWatermark(1004)
        }
        exportManager!!.startExport()
    }

    override fun isPlayingLocked(): Boolean = false

    /**
     * True only while the page is RESUMED. Both the result page and the effect dialog wait for
     * this state.
     */
    override fun isReady(): Boolean = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    override fun hidePanel() {
    }

    /**
     * Pausing is done by clicking the progress view, so it only happens while the player is
     * playing. It does nothing when no player is attached.
     */
    override fun pausePlay() {
        val controller = previewController!!
        val player = controller.textureView!!.player ?: return
        if (player.isPlaying) {
            controller.progressView.performClick()
        }
    }

    /**
     * The player is detached only when projectModel.enabled is false. The photo list is hidden in
     * every case.
     */
    fun pausePreview() {
        previewController?.run {
            if (!projectModel.enabled) {
                textureView?.run {
                    onPause()
                    setPreviewPlayer(null)
                }
            }
        }

        photoSelectorHelper?.setVisible(false)
    }

    /**
     * This reverses pausePreview. It restarts a stopped exporter, attaches the exporter only when
     * the texture view has no player, and hides the play icon.
     */
    fun resumePreview() {
        previewController?.run {
            if (!projectModel.enabled) {
                if (exporter != null && !exporter!!.isPlaying) {
                    exporter!!.play()
                }
                textureView?.run {
                    if (player == null) {
                        onResume()
                        setPreviewPlayer(exporter)
                    }
                }
                playIcon.visibility = View.GONE
            }
        }
    }

    /**
     * Mirrors pausePlay. The progress view is clicked only when a player exists and is not
     * playing.
     */
    override fun resumePlay() {
        previewController!!.run {
            if (textureView!!.player != null && !textureView!!.player.isPlaying) {
                progressView.performClick()
            }
        }
    }

    override fun reloadMusic() {
        mvHelper?.buildAudioAssets()
    }

    /**
     * stopPanel can run before initViews has set exportButton, hence the isInitialized check. It
     * hides the cover and resets the progress UI to 0.
     */
    override fun stopPanel() {
        if (this::exportButton.isInitialized) {
            setExportEnabled(true)
        }
        EventBus.getDefault().post(PanelStopEvent())
        coverView?.visibility = View.GONE
        progressController!!.run {
            progressLayout.visibility = View.GONE
            progressView.isEnabled = true
            progressView.progress = 0
            progressText.visibility = View.GONE
            cancelView.visibility = View.GONE
            playButton.visibility = View.GONE
        }
    }

    /**
     * When the state has lyrics and a music, lyric lines are reloaded for the window that starts
     * at musicStartTime and ends at duration × 1000 plus that start. For example, a start of 2000
     * and a duration of 15.5 gives an end of 17500. Without lyrics, any existing subtitle items
     * are submitted again.
     */
    override fun resetLyrics() {
        val panel = musicController!!
        val metadata = panel.editState
        if (metadata.hasLyric) {
            val music = metadata.music
            if (music != null) {
                val startTime = metadata.musicStartTime
                LyricLoader(
                    music, music.mLyricPath, startTime.toLong(),
                    (metadata.duration * 1000f + startTime).toLong(),
                    panel.getSubtitleWidth()
                )
                    .loadLines()
                    .subscribeOn(MvSchedulers.IO)
                    .observeOn(MvSchedulers.MAIN)
                    .subscribe { lyrics -> panel.resetSubtitles(lyrics) }
                return
            }
        }
        if (!CommonUtils.isEmpty(panel.subtitleItems)) {
            panel.submitSubtitleConfigs(panel.subtitleItems)
        }
    }

    /**
     * Paths that are neither an image nor a video are not counted. An empty list sets both counts
     * to 0.
     */
    fun countMediaTypes(mediaPaths: List<String>) {
        var imageCount = 0
        var videoCount = 0
        for (path in mediaPaths) {
            if (CommonUtils.isImage(path)) {
                imageCount++
            } else if (CommonUtils.isVideo(path)) {
                videoCount++
            }
        }

        editContext.setImageCount(imageCount)
        editContext.setVideoCount(videoCount)
    }

    fun setExportEnabled(enable: Boolean) {
        exportButton.isEnabled = enable
        qualityButton.isEnabled = enable
    }

    /**
     * true fades the photo list and the top menu in over 300 ms, and false fades them out. A fade
     * in the same direction that is still running is left alone, and a fade in the opposite
     * direction is not cancelled.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            val presenter = photoSelectorHelper!!
            val listAnimator = presenter.enterAnimator
            if (listAnimator == null || !listAnimator.isRunning) {
                presenter.enterAnimator = ObjectAnimator.ofFloat(presenter.recyclerView, View.ALPHA, 0f, 1f)
                presenter.enterAnimator!!.duration = 300
                presenter.enterAnimator!!.interpolator = LinearInterpolator()
                presenter.enterAnimator!!.start()
            }
            val animator = showAnimator
            if (animator == null || !animator.isRunning) {
                showAnimator = ObjectAnimator.ofFloat(topMenuContainer, View.ALPHA, 0f, 1f)
                showAnimator!!.duration = 300
                showAnimator!!.interpolator = LinearInterpolator()
                showAnimator!!.start()
            }
        } else {
            val presenter = photoSelectorHelper!!
            val listAnimator = presenter.exitAnimator
            if (listAnimator == null || !listAnimator.isRunning) {
                presenter.exitAnimator = ObjectAnimator.ofFloat(presenter.recyclerView, View.ALPHA, 1f, 0f)
                presenter.exitAnimator!!.duration = 300
                presenter.exitAnimator!!.interpolator = LinearInterpolator()
                presenter.exitAnimator!!.start()
            }
            val animator = hideAnimator
            if (animator == null || !animator.isRunning) {
                hideAnimator = ObjectAnimator.ofFloat(topMenuContainer, View.ALPHA, 1f, 0f)
                hideAnimator!!.duration = 300
                hideAnimator!!.interpolator = LinearInterpolator()
                hideAnimator!!.start()
            }
        }
    }

    /**
     * When editModel.enabled is false, the music and effect controls and the guide bubble come
     * back. The watermark is then sized and started, the photo list is shown, and the export
     * buttons are enabled after 300 ms.
     */
    override fun refreshPanel() {
        if (!editModel.enabled) {
            musicController!!.enableControls()
            setEffectEnabled(true)

            showGuideBubble()
        }
        musicController!!.onMusicChanged()

        if (firstLoad) {
            firstLoad = false
            // 加载背景乐
            musicController!!.run {
                subtitleHelper.loadMusicFromConfig(editState.musicReader, editState.templateDir)
                    .compose(activity.bindUntilEvent(com.trello.rxlifecycle3.android.ActivityEvent.DESTROY))
                    .subscribe(MusicPickConsumer(this))
            }

            // A stored mask is restored only when no mask has been chosen yet (maskId 0) and the
            // template has one. The saved JSON is looked up by the template's mask id.
            if (editModel.maskId == 0L) {
                val template = editModel.filter
                if (template != null && MaskRepository.hasMask(template)) {
                    var maskItemBase: MaskItemBase? = null
                    val maskJson = SettingsStore.getMaskJson(editModel.filter.maskId)
                    try {
                        maskItemBase = Gson().fromJson(
                            maskJson, MaskItemBase::class.java
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        maskItemBase = null
                    }
                    if (maskItemBase != null && MaskRepository.isMaskFileValid(
                            maskItemBase.getId(),
                            maskItemBase.getMd5()
                        )
                    ) {
                        applyMaskVideo(
                            maskItemBase,
                            MaskRepository.getMaskFile(maskItemBase.getId()).absolutePath
                        )
                    }
                }
            }
        }

        watermarkHelper?.run {
            // The player size is the measured size minus padding. For example, a width of 1080
            // with 24 px start and end padding gives 1032.
            setPlayerSize(
                previewContainer.measuredWidth - previewContainer.paddingStart - previewContainer.paddingEnd,
                previewContainer.measuredHeight - previewContainer.paddingTop - previewContainer.paddingBottom
            )
            // A null or non-numeric displayId is passed as 0.
            startTask(editModel.project, editModel.duration, editModel.filter.displayId?.toLongOrNull() ?: 0L)
            if (exporting) {
                removeAnimatedWatermarkAssets()
                exporting = false
            }
            applyWatermark(1003)
        }
        photoSelectorHelper?.setVisible(true)

        // The isInitialized check covers a refresh that arrives before initViews has run.
        UiThread.handler.postDelayed(Runnable {
            if (this::exportButton.isInitialized) {
                setExportEnabled(true)
            }
        }, 300)
        hideLoadingDialog()

        EventBus.getDefault().post(PanelRefreshEvent())
    }

    fun hideLoadingDialog() {
        loadingDialog?.run {
            dismiss()
            loadingDialog = null
        }
    }

    override fun getPageName(): String {
        return "EDIT"
    }

    /**
     * A new array holding the two ad slots is returned on each read.
     */
    override val adUnits: Array<AdUnit>? get() {
        return arrayOf(
            AdUnit.NATIVE_EXPORT_COMPLETED,
            AdUnit.REWARD_MUSIC
        )
    }

    /**
     * Only RESULT_OK results are handled. Each branch below changes the media, the music or the
     * quote and then reloads or refreshes the page.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // Request 2424 replaces the whole path list with the album output, recounts images and
            // videos, and rebuilds every element through loadTemplate.
            if (requestCode == 2424) {
                mediaPaths!!.clear()
                mediaPaths!!.addAll(
                    (ServiceLocator.get(AlbumRouter::class.java) as AlbumRouterImpl).parseOutputPaths(data)
                )
                countMediaTypes(mediaPaths!!)
                loadTemplate(editModel.filter)
            } else if (requestCode == 248) {
                if (null == photoSelectorHelper) {
                    return
                }
                val filePath =
                    (ServiceLocator.get(WatermarkPicker::class.java) as WatermarkProvider).parseResult(
                        data
                    )
                if (TextUtils.isEmpty(filePath)) {
                    return
                }
                val lastCropInfo = photoSelectorHelper!!.lastCropInfo
                val coverId = lastCropInfo?.md5 ?: return
                // The element key (md5) is read as "<prefix>_<index>", so "item_3" selects slot 3 of
                // mediaPaths.
                val index = Integer.parseInt(coverId.split("_").toTypedArray()[1])
                mediaPaths!![index] = filePath!!
                loadTemplate(editModel.filter)
            } else if (requestCode == 69) {
                if (null == photoSelectorHelper) {
                    return
                }
                val filePath = (ServiceLocator.get(CropNavigator::class.java) as ImageCropLauncher).getOutputPath(data!!)
                if (TextUtils.isEmpty(filePath)) {
                    return
                }
                val lastCropInfo = photoSelectorHelper!!.lastCropInfo
                val coverId = lastCropInfo?.md5 ?: return
                val index = Integer.parseInt(coverId.split("_").toTypedArray()[1])
                mediaPaths!![index] = filePath!!
                loadTemplate(editModel.filter)
            } else if (requestCode == 13) {
                val music = data!!.getSerializableExtra("music_data") as Music?
                if (null != music) {
                    editContext.setMusicCategoryId(music.mCategoryId.toLong())
                } else {
                    editContext.setMusicCategoryId(-1L)
                }
                if (null != musicController && null != music) {
                    musicController!!.run {
                        editState.music = music
                        musicText.text = music!!.mName
                        editState.musicStartTime = 0
                        onMusicChanged()
                        if (!TextUtils.isEmpty(music.mLyricPath)) {
                            val metadata = editState
                            metadata.hasLyric = true
                            val startTime = metadata.musicStartTime
                            LyricLoader(
                                music, music.mLyricPath, startTime.toLong(),
                                (metadata.duration * 1000f + startTime).toLong(),
                                getSubtitleWidth()
                            )
                                .loadLines()
                                .subscribeOn(MvSchedulers.IO)
                                .observeOn(MvSchedulers.MAIN)
                                .subscribe(LyricsLoadConsumer(this))
                        } else {
                            editState.hasLyric = false
                        }
                        if (musicDialog != null) {
                            musicDialog!!.setMusic(music)
                            musicDialog!!.setItemsEnabled(true)
                            musicDialog!!.updateClipItem(music.mName, music.mCoverUrl)
                            // Clipping is offered only when the edit lasts less than the music,
                            // compared in the fields' own units.
                            musicDialog!!.setClipEnabled(editState.duration < editState.music!!.mDuration)
                            musicDialog!!.updateLyricItem(
                                false,
                                !TextUtils.isEmpty(music.mLyricPath)
                            )
                        }
                    }
                }
            } else if (requestCode == 14) {
                val quote = data!!.getSerializableExtra("SELECT_QUOTE") as Quote
                editModel.quoteId = quote.mId
                editContext.setQuoteTabId(quote.tabId)
                if (null != musicController && null != mvHelper) {
                    musicController!!.applyQuote(quote, 2)
                    mvHelper!!.uploadRecorderItems(quote)
                }
            }
        }
    }

    /**
     * Saved state is cleared before super, so the page always rebuilds from the intent extras. Any
     * Throwable from native or editor set-up finishes the page before views or EventBus are
     * touched.
     */
    @SuppressLint("CheckResult")
    public override fun onCreate(savedInstanceState: Bundle?) {
        savedInstanceState?.clear()
        super.onCreate(savedInstanceState)
        val nativeScript: Boolean = try {
            EditorInitializer.init()
            EditorSdk2Utils.newDefaultEditSession()
            CodecConfig.instance.setEnabled(true)
            CGENativeLibraryLoader.load()
            NativeLibraries.load("ElreRix")
            true
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
        if (!nativeScript) {
            finish()
            return
        }
        val intent: Intent? = this.intent
        // Initialisation fails when the intent is null or when the template, the export context or
        // the path list is missing. In debug builds a missing template throws instead of
        // finishing.
        val initResult = intent != null && run {
            var template: MvTemplate? = null
            try {
                template = intent.getSerializableExtra("key_mv_template") as MvTemplate?
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (template == null) {
                if (AppConfig.debug) {
                    throw IllegalArgumentException("mvTemplate can not be null!")
                }
                false
            } else {
                var exportContext: EditContext? = null
                try {
                    exportContext = intent.getParcelableExtra("key_export_context")
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                if (exportContext == null) {
                    false
                } else {
                    editContext = exportContext
                    mediaPaths = intent.getStringArrayListExtra("key_media_paths")
                    val paths = mediaPaths
                    if (paths == null) {
                        false
                    } else {
                        editModel.filter = template
                        editContext.setLlsId(template.llsId)
                        countMediaTypes(paths)
                        true
                    }
                }
            }
        }
        if (!initResult) {
            finish()
            return
        }
        // The views must exist before loadTemplate, which reads several of them.
        setContentView(R.layout.activity_mv_edit)
        initViews()
        // The update marker on the effect button is only checked after the effect tips have been
        // shown once.
        if (EffectTipsStore.isShown()) {
            MaskRepository.fetchMaskList(false).observeOn(MvSchedulers.MAIN).subscribe { showTips ->
                if (showTips) {
                    effectUpdateTips.visibility = View.VISIBLE
                }
            }
        }

        backButton.setOnClickListener {
            showExitDialog()
        }
        exportButton.setOnClickListener {
            showTextPanel()
        }
        // The effect dialog opens only while RESUMED, and the list and top menu are then faded
        // out.
        effectLayout.setOnClickListener {
            effectUpdateTips.visibility = View.GONE
            val showIcon = effectTipsVisible
            ClickLogger.logEffectClick()
            if (isReady()) {
                EditEffectDialog.newInstance(
                    MvEditEffectCallback(this),
                    editModel.effectId,
                    editModel.maskId,
                    showIcon
                ).show(supportFragmentManager, "effect_dialog")
                setLoading(false)
            }
        }
        // Returning true marks the back press as handled, so the exit dialog replaces the default
        // back action.
        addBackPressHandler {
            showExitDialog()
            true
        }

        qualityButton.setOnClickListener {
            exportManager!!
                .showQualityDialog(false)
        }

        // Early returns above finish the page before this line, so they never register and
        // onDestroy's unregister call is the only counterpart.
        EventBus.getDefault().register(this)

        // Once the guide has been shown, a template whose lanvaRoType is null or "0" gets the
        // service's default effect id and an enabled face renderer before the panel opens.
        findViewById<View>(R.id.cl_music_effect).setOnClickListener {
            Analytics.logEvent("Beat", null)
            if (SettingsStore.isLanvaRoGuideShown()) {
                val lanvaRoType = editModel.filter.lanvaRoType
                if (lanvaRoType == null || "0" == lanvaRoType) {
                    editModel.selectedId =
                        (ServiceLocator.get(LanvaRoService::class.java) as MusicEffectServiceImpl).getDefaultEffectId()
                    enableLanvaRo()
                }
            }

            val lanvaRoService = ServiceLocator.get(LanvaRoService::class.java)
            val selectedId = editModel.selectedId
            val index = effectIndex
            val beatListener = BrileDexBeatListener(this)
            (lanvaRoService as MusicEffectServiceImpl).showLanvaRoPanel(this, selectedId, index, beatListener)
        }
        val template = editModel.filter
        WatermarkTextStore.templateId = template.id
        loadTemplate(template)

        // The page helper is set up after the first loadTemplate, so it receives an editModel that
        // already holds the template.
        pageHelper = PageHelper()
        pageHelper!!.attach(findViewById<View>(android.R.id.content))
        val environment = PageEnvironment(this, editModel, editContext)
        pageHelper!!.init(PageCallback(), environment)

        postPageShow()
    }

    /**
     * Reports the page name "EDIT" together with parameters filled from the edit context and the
     * template.
     */
    private fun postPageShow() {
        val kanas = Kanas.get()
        val pageName = getPageName()
        val pageParams = createPageArgs()
        PageLogger.instance.fillParams(editContext, editModel.filter, pageParams)
        kanas.setCurrentPage(pageName, pageParams)
    }

    /**
     * The menu bar goes to the top container only when top menus are allowed and enabled by the
     * experiment. Otherwise it goes to the bottom container and the top container is hidden.
     */
    fun initViews() {
        previewContainer = findViewById(R.id.mv_preview_container)

        topMenuContainer = findViewById(R.id.mv_top_edit_menu_container)
        menuContainer = findViewById(R.id.mv_edit_menu_container)
        if (!AppConfig.disableTopMenu && ExperimentConfig.instance.isTopMenuEnabled()) {
            val menuBar = CommonUtils.inflate(this, R.layout.layout_mv_edit_top_menu_bar)
            topMenuContainer.removeAllViews()
            topMenuContainer.addView(menuBar)
        } else {
            val menuBar = CommonUtils.inflate(this, R.layout.layout_mv_edit_menu_bar)
            topMenuContainer.visibility = View.GONE
            menuContainer.removeAllViews()
            menuContainer.addView(menuBar)
        }

        coverView = findViewById(R.id.cover)

        backButton = findViewById(R.id.back_btn)
        exportButton = findViewById(R.id.export_btn)
        qualityButton = findViewById(R.id.quality_choose_button)
        fullScreenEditLayout = findViewById(R.id.edit_full_edit_layout)
        fullScreenEditLayout!!.setActivity(this)

        effectLayout = findViewById(R.id.cl_effect)
        chooseEffectView = findViewById(R.id.iv_choose_effect)
        effectUpdateTips = findViewById(R.id.effect_update_tips)

        // When the tips were already shown, effectTips stays null, and setEffectTips Visible and
        // dispatchTouchEvent then do nothing with it.
        if (!EffectTipsStore.isShown()) {
            effectTips = findViewById(R.id.effect_tips)
            effectTips!!.visibility = View.INVISIBLE
            if (ExperimentConfig.instance.isTopMenuEnabled()) {
                val layoutParams = effectTips!!.layoutParams as FrameLayout.LayoutParams
                // With the top menu, the tips sit 130 dp above the bottom.
                layoutParams.bottomMargin = CommonUtils.dpToPx(130F)
                effectTips!!.layoutParams = layoutParams
            }
            val tipImageView = findViewById<View>(R.id.effect_tips_iv)
            effectLayout.viewTreeObserver.addOnGlobalLayoutListener(
                BrileDexLayoutListener(
                    this, tipImageView
                )
            )
        }
    }

    /**
     * Only has an effect when the preview has an effect renderer with a face service.
     */
    fun enableLanvaRo() {
        val lanvaRo = previewController!!.effectRenderer?.faceService
        if (lanvaRo != null) {
            (lanvaRo as FaceRenderer).enabled = true
        }
    }

    /**
     * Any touch-down hides visible effect tips, and the touch is still dispatched normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN && effectTips?.visibility == View.VISIBLE) {
            setEffectTipsVisible(false)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The exit dialog is dismissed first, before super, and the EventBus unregister call comes
     * last.
     */
    public override fun onDestroy() {
        if (exitDialog != null && exitDialog!!.isShowing) {
            exitDialog!!.dismiss()
            exitDialog = null
        }
        super.onDestroy()
        subscriptions.run {
            buildTasks.clear()
            mattingTasks.clear()
            faceTasks.clear()
        }

        // TemplateResourceManager holds shared static load state. Resetting it here means a later
        // page starts with no pending load and no callback into this page.
        TemplateResourceManager.disposable?.dispose()
        TemplateResourceManager.disposable = null
        TemplateResourceManager.callback = null
        TemplateResourceManager.template = null
        TemplateResourceManager.loading = false
        previewController?.run {
            textureView?.run {
                setPreviewPlayer(null)
                onPause()
            }
            releaseExporter()
        }
        // The export task is cancelled and released, and the manager's listener and host are
        // cleared so it holds no reference to this page.
        exportManager?.run {
            exportTask?.run {
                cancel()
                release()
            }
            listener = null
            host = null
        }
        // The quote subscription is disposed only if it is not already disposed.
        musicController?.run {
            quoteDisposable?.run {
                if (!isDisposed) {
                    dispose()
                }
            }
        }
        watermarkHelper?.run {
            dispose()
            watermarkHelper = null
        }
        effectTips?.removeCallbacks(null)
        hideLoadingDialog()
        pageHelper?.destroy()
        hideAnimator?.run {
            cancel()
            hideAnimator = null
        }
        showAnimator?.run {
            cancel()
            showAnimator = null
        }

        EventBus.getDefault().unregister(this)
    }

    /**
     * The handler runs on the main thread, where the model fields are set and preview calls are
     * made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FilterSelectEvent) {
        // Stores the chosen filter's id and directory, then re-renders the preview and rebuilds
        // the project.
        editModel.effectId = event.filterId
        editModel.effectDir = event.dirName
        runOnUiThread {
            previewController!!.renderPreview()
            previewController!!.updateProject()
        }
    }

    /**
     * Each text piece copies its output file and text to every model element sharing its name.
     * Null and non-text pieces are skipped. The adapter then shows the event's list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ListEvent) {
        val newPieces: ArrayList<EditElement> = event.items
        if (null == editModel || null == photoSelectorHelper) {
            return
        }
        editContext.setTextEdited(1)
        for (i in newPieces.indices) {
            val newPiece = newPieces[i] ?: continue
            val newText = newPiece.textItem
            if (null == newText || !newText.isText) {
                continue
            }
            for (element in editModel.findElementModels(newPiece.effectName)) {
                element.outputFile = newPiece.outputFile
                element.textItem.text = newPiece.textItem.text
            }
        }
        BuglyLog.i("BUG51036", "BrileDexActivity WordChangedEvent: mPhotoSelectorHelper.updateElementModelList")
        val presenter = photoSelectorHelper!!
        presenter.mediaAdapter.setElementModelList(newPieces)
        presenter.mediaAdapter.notifyDataSetChanged()
        presenter.updateFirstItem(true)
    }

    /**
     * A null file passes a null path, which updates the mask settings but adds no mask asset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FileEvent) {
        val message = "onMaskChange " + event.resource.getId()
        applyMaskVideo(event.resource, event.file?.absolutePath)
    }

    /**
     * The old mask's asset is removed by its id, so an old mask id of 12 drops "mask_video_id_12".
     * The new mask id, mode, level and path are always stored. A new asset is added only for a
     * non-empty path, an existing asset array and a non-null created asset, and the project is
     * then updated.
     */
    fun applyMaskVideo(
        maskResource: MaskItemBase,
        maskPath: String?
    ) {
        val controller = previewController!!
        val maskController = controller.maskController
        val oldMaskId = maskController.config.maskId
        val animatedSubAssets = maskController.config.project.animatedSubAssets
        if (animatedSubAssets != null) {
            // Drop the asset of the previous mask before adding the new one
            maskController.config.project.animatedSubAssets = animatedSubAssets
                .filter { it.externalAssetId != "mask_video_id_$oldMaskId" }
                .toTypedArray()
        }
        maskController.config.maskId = maskResource.getId()
        maskController.config.maskMode = maskResource.getMode()
        maskController.config.maskLevel = maskResource.getLevel()
        maskController.config.maskPath = maskPath
        if (!maskPath.isNullOrEmpty()) {
            val maskId = maskResource.getId()
            val currentAssets = maskController.config.project.animatedSubAssets
            if (currentAssets != null) {
                val assets = currentAssets.toMutableList()
                val asset = maskController.createMaskAsset(maskId, maskPath)
                if (asset != null) {
                    assets.add(asset)
                    maskController.config.project.animatedSubAssets = assets.toTypedArray()
                }
            }
        }
        controller.updateProject()
    }

    /**
     * Pausing the preview detaches the player and hides the photo list while the page is in the
     * background.
     */
    public override fun onPause() {
        super.onPause()
        pausePreview()
    }

    /**
     * Exceptions from super are printed instead of thrown. openExportResult here opens a result
     * that finished while the page was paused. A music dialog that is still showing is dismissed.
     */
    public override fun onResume() {
        try {
            super.onResume()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        openExportResult(true)
        resumePreview()
        musicController?.currentDialog?.run {
            if (isShowing) {
                dismiss()
            }
        }
    }

    /**
     * Opens the full-screen editor for watermark text, limited to 30 characters, with the cursor
     * at the end. The keyboard is shown after 300 ms. Done posts the new text and logs it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WatermarkEditEvent) {
        fullScreenEditLayout?.run {
            val text = WatermarkTextStore.getText()
            maxLength = 30
            editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
            editText.setText(text)
            editText.hint = WatermarkTextStore.getHint()
            editText.setSelection(if (!TextUtils.isEmpty(text)) text.length else 0)
            setCanListenKeyboard(true)
            postDelayed(Runnable { fullScreenEditLayout!!.showKeyboard() }, 300)
            setOnDoneClickListener { _, watermarkText ->
                fullScreenEditLayout!!.hideKeyboard()
                EventBus.getDefault().post(WatermarkSaveEvent(watermarkText))
                val map: MutableMap<String, String> = ArrayMap()
                map["wartermarkText"] = watermarkText
                Analytics.logEvent("EditWatermark", map)
            }
        }
    }

    /**
     * Image editing turns off keyboard listening on the full-screen editor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PhotoListPresenter.ImageEditEvent) {
        fullScreenEditLayout?.setCanListenKeyboard(false)
    }

    /**
     * Returns when nativeAd is false, there is no finished task, or its result was already shown.
     * A null upload model is passed on as is, and otherwise it gets the task's file path.
     */
    fun openExportResult(nativeAd: Boolean) {
        if (!nativeAd || exportTask == null || exportResultHandled) {
            return
        }
        val uploadModel = UploadModels.build(editModel)
        if (null != uploadModel) {
            val modelTask = exportTask
            if (modelTask != null) {
                uploadModel.videoPath = modelTask.filePath
            }
        }
        ExportCompletedActivity.launch(this, editModel.filter, uploadModel, editContext)
        exportResultHandled = true
    }

    /**
     * The music-effect views are always re-enabled here. The bubble appears only while the guide
     * flag is set, writes false to showLanvaRoGuide 300 ms after it is dismissed, and closes
     * itself after 5 s if it is still showing.
     */
    fun showGuideBubble() {
        if (isFinishing || isDestroyed) {
            return
        }
        val effectLayout = findViewById<View>(R.id.cl_music_effect)
        val chooseEffectView = findViewById<View>(R.id.iv_choose_music_effect)
        effectLayout.isEnabled = true
        chooseEffectView.isEnabled = true
        if (!SettingsStore.isLanvaRoGuideShown()) {
            return
        }
        val textColor: Int = CommonUtils.getColor(UiR.color.color_ffffff)
        val text: CharSequence = AppContext.get().getText(R.string.beats_guide_text)
        val marginPixels: Int = BUBBLE_MARGIN
        val bubbleWindow = BubblePopup(effectLayout.context)
        bubbleWindow.anchorView = effectLayout
        bubbleWindow.text = text
        bubbleWindow.offsetY = marginPixels
        bubbleWindow.textColor = textColor
        bubbleWindow.extraView = null
        bubbleWindow.setOnDismissListener {
            UiThread.handler.postDelayed({
                SettingsStore.prefs.edit().putBoolean("showLanvaRoGuide", false).apply()
            }, 300L)
        }
        bubbleWindow.bubbleLayout = bubbleWindow.contentView.findViewById<View>(UiR.id.bubble_layout) as ViewGroup
        bubbleWindow.titleView = bubbleWindow.contentView.findViewById<View>(UiR.id.bubble_title_view) as TextView
        if (!TextUtils.isEmpty(bubbleWindow.text)) {
            bubbleWindow.titleView.text = bubbleWindow.text
            bubbleWindow.titleView.visibility = View.VISIBLE
        }
        bubbleWindow.titleView.setTextColor(bubbleWindow.textColor)
        bubbleWindow.bubbleLayout.setBackgroundResource(UiR.drawable.ic_tips)
        bubbleWindow.contentView.setOnClickListener(bubbleWindow::onContentClick)
        bubbleWindow.show()
        UiThread.handler.postDelayed({
            if (bubbleWindow.isShowing && !isFinishing && !isDestroyed) {
                bubbleWindow.dismiss()
            }
        }, 5000L)
    }

    /**
     * Changes are applied only when the tips view exists, the page is not finishing and the guide
     * flag is off. Showing also requires that the tips have not been shown yet. Showing marks them
     * shown, fetches the mask list for the update marker and hides them again after 5 s.
     */
    fun setEffectTipsVisible(visible: Boolean) {
        val tips = effectTips
        if (tips != null && !isFinishing && !SettingsStore.isLanvaRoGuideShown() &&
            (!visible || !EffectTipsStore.isShown())
        ) {
            tips.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            tips.postDelayed({ effectTipsVisible = visible }, 200L)
            if (visible) {
                MaskRepository.fetchMaskList(true).observeOn(MvSchedulers.MAIN).subscribe { showTips ->
                    if (showTips) {
                        effectUpdateTips.visibility = View.VISIBLE
                    }
                }
                EffectTipsStore.setShown(true)
                tips.postDelayed({ setEffectTipsVisible(false) }, 5000L)
            }
        }
    }

    override fun disableLanvaRo() {}

    fun setEffectEnabled(enable: Boolean) {
        effectLayout.isEnabled = enable
        chooseEffectView.isEnabled = enable
    }

    /**
     * Resets the template-dependent fields and releases the previous player. It creates any
     * missing helper and points every helper at editModel. It then shows a loading dialog and
     * disables the controls until the element build finishes.
     */
    fun loadTemplate(template: MvTemplate) {
        editModel.run {
            duration = 0f
            videoWidth = 0
            videoHeight = 0
            templateDir = null
            musicReader = null
            outputPath = null
        }
        previewController?.run {
            textureView?.run {
                onPause()
                setPreviewPlayer(null)
            }
            releaseExporter()
        }

        // Helpers are created only once. Later template loads reuse them with the same editModel.
        mvHelper ?: let {
            mvHelper = AudioExporter()
        }

        photoSelectorHelper ?: let {
            photoSelectorHelper = PhotoListPresenter(this, this)
        }

        exportManager ?: let {
            exportManager = ExportManager(this, this, editContext, exportListener)
        }

        musicController ?: let {
            musicController = BrileDexPanel(this, this, editContext)
        }
        previewController ?: let {
            previewController = MvPreviewController(this, this, editContext)
        }
        progressController ?: let {
            progressController = BrileDexBinding(this)
        }
        watermarkHelper ?: let {
            watermarkHelper = WatermarkHelper(
                this,
                findViewById(R.id.water_mark_view),
                MvEditWatermarkListener(this)
            )
        }

        mvHelper!!.editConfig = editModel
        photoSelectorHelper!!.editData = editModel
        exportManager!!.editConfig = editModel
        musicController!!.run {
            editState = editModel
            subtitleHelper.saveTemplateIdHistory(editModel.filter.id)
        }
        previewController!!.run {
            projectModel = editModel
            maskController = MaskController(projectModel)
        }
        hideLoadingDialog()
        // Only one loading dialog is kept. Its callback calls onBackPressed.
        loadingDialog = EditLoadingDialog(this) {
            onBackPressed()
        }
        loadingDialog?.show()
        setExportEnabled(false)
        musicController!!.disableControls()
        val lanvaRoLayout = findViewById<View>(R.id.cl_music_effect)
        val chooseLanvaRoView = findViewById<View>(R.id.iv_choose_music_effect)
        lanvaRoLayout.isEnabled = false
        chooseLanvaRoView.isEnabled = false
        setEffectEnabled(false)
        EventBus.getDefault().post(ElementsLoadingEvent())

        val oldTemplateElements = editModel.elementModels
        val newMediaPaths = mediaPaths
        BuglyLog.i("BUG51036", "buildElementModels() called with: template = [ ${template.id} ], " +
                "mediaPaths = [ ${newMediaPaths!!.size} ], " +
                "oldTemplateElements = [ ${oldTemplateElements?.size} ]")

        // build text elements
        val models = ArrayList<EditElement>()

        // The index counts every sticker, not only text ones, so names and levels follow the
        // position in the template. For stickers [image, text, text], this gives text_1 and
        // text_2.
        var index = 0
        for (sticker in MvUtils.getElementModels(template)) {
            if (sticker.isText) {
                val element = EditElement().apply {
                    effectName = "text_$index"
                    isHidden = true
                    level = index
                    textItem = sticker
                }
                models.add(element)
            }
            index++
        }

        // generate source materials
        val filteredMediaPaths = newMediaPaths.filter { it.isNotEmpty() }
        // For example, the paths ["a", "", "b", ""] filter to [a, b] and become [a, a, b, b]. The
        // counter moves on only at empty slots.
        val fixedMediaPaths = if (filteredMediaPaths.size != newMediaPaths.size) {
            // Empty slots reuse the selected media in turn
            var filledIndex = 0
            newMediaPaths.map { path ->
                if (path.isEmpty()) {
                    filteredMediaPaths[filledIndex++ % filteredMediaPaths.size]
                } else {
                    path
                }
            }
        } else {
            filteredMediaPaths
        }
        // Indexed by media slot below, so the template is expected to have at least one non-text
        // element per path.
        val mediaResources = MvUtils.getNonTextElements(template)

        // build image or video material elements
        for ((itemIndex, path) in newMediaPaths.withIndex()) {
            // Each media slot becomes a hidden element named "item_<index>". That name is the key
            // that onActivityResult parses.
            val element = EditElement().apply {
                effectName = "item_$itemIndex"
                isHidden = true
                isLocked = path.isNotEmpty()

                // sourceFile comes from the filled list, but isLocked above reflects the raw path.
                // A filled slot therefore points at reused media while still reporting no media of
                // its own.
                sourceFile = File(fixedMediaPaths[itemIndex])
                // Reuses the processed output of an earlier build with the same source whose file
                // still exists, so replacing one slot keeps the others' output.
                val externalFile = oldTemplateElements?.firstOrNull {
                    it.sourceFile == sourceFile && it.outputFile?.exists() == true
                }?.outputFile
                outputFile = externalFile
            }
            val mediaAsset = mediaResources[itemIndex]
            element.scene = mediaAsset.scene
            element.mattingFlag = mediaAsset.mattingFlag
            element.effectType = mediaAsset.detection
            element.facePosition = mediaAsset.faceFraction
            element.width = mediaAsset.width
            element.height = mediaAsset.height
            element.duration = mediaAsset.assetDuration
            element.asset = mediaAsset
            models.add(element)

            MvUtils.prepareElements(template)

            // other members of the same group share this media
            val groupAssets = template.getGroups()[mediaAsset.group]
            // Every other member of the slot's group gets a visible copy of the slot element. Its
            // scene, size, duration and detection come from the member's own asset.
            groupAssets?.forEachIndexed { faceIndex, faceBindSticker ->
                if (faceBindSticker.id != mediaAsset.id) {
                    val newElement = EditElement().apply {
                        sourceFile = element.sourceFile
                        outputFile = element.outputFile
                        width = element.width
                        height = element.height
                        transform = element.transform
                        effectName = element.effectName
                        label = element.label
                        level = element.level
                        textItem = element.textItem
                        scene = element.scene
                        mattingFlag = element.mattingFlag
                        isLocked = element.isLocked
                        isFixed = element.isFixed
                        faceChangeType = element.faceChangeType
                        isHidden = element.isHidden
                        effectType = element.effectType
                        facePosition = element.facePosition
                        duration = element.duration
                        // For example, slot 2 and member 1 give "2_groupMember_1". This replaces
                        // the name copied above.
                        effectName = "${itemIndex}_groupMember_$faceIndex"
                        isHidden = false
                        scene = faceBindSticker.scene
                        mattingFlag = faceBindSticker.mattingFlag
                        effectType = faceBindSticker.detection
                        facePosition = faceBindSticker.faceFraction
                        width = faceBindSticker.width
                        height = faceBindSticker.height
                        duration = faceBindSticker.assetDuration
                        asset = faceBindSticker
                    }
                    models.add(newElement)
                }
            }
        }
        BuglyLog.i("BUG51036", "buildElementModels end: resultModels = ${models.size}")

        // doFinally posts ElementsReadyEvent after success or error. The subscription ends when
        // the page is destroyed.
        subscriptions.build(models, editModel.filter)
            .compose(bindUntilEvent(com.trello.rxlifecycle3.android.ActivityEvent.DESTROY))
            .doFinally { EventBus.getDefault().post(ElementsReadyEvent()) }
            .subscribe({
                setExportEnabled(true)
                musicController!!.enableControls()
                setEffectEnabled(true)
                val presenter = photoSelectorHelper!!
                presenter.mediaAdapter.listener = PhotoItemClickListener(presenter)
                presenter.recyclerView.adapter = presenter.mediaAdapter
                val allElements = ArrayList<EditElement>(models)
                val currentTemplate = presenter.editData.filter
                if (currentTemplate != null) {
                    MvUtils.prepareElements(currentTemplate)
                    val fixedAssets = currentTemplate.getSparseElements()
                    // Fixed elements are inserted at their sparse keys in ascending order, and
                    // keys past the end are appended. With 5 elements, key 3 goes to position 3
                    // and key 9 is appended.
                    for (i in 0 until fixedAssets.size()) {
                        val keyAt = fixedAssets.keyAt(i)
                        val fixedAsset = fixedAssets.get(keyAt)
                        val fixedElement = EditElement()
                        fixedElement.width = fixedAsset.width
                        fixedElement.height = fixedAsset.height
                        fixedElement.effectName = "fixed_$i"
                        fixedElement.mattingFlag = fixedAsset.mattingFlag
                        fixedElement.isLocked = false
                        fixedElement.isHidden = false
                        fixedElement.isFixed = true
                        fixedElement.faceChangeType = fixedAsset.faceChangeType
                        fixedElement.effectType = fixedAsset.detection
                        fixedElement.facePosition = fixedAsset.faceFraction
                        fixedElement.duration = fixedAsset.assetDuration
                        fixedElement.scene = 0
                        if (keyAt > allElements.size) {
                            allElements.add(fixedElement)
                        } else {
                            allElements.add(keyAt, fixedElement)
                        }
                    }
                    BuglyLog.i(
                        "BUG51036",
                        "PhotoSelectorHelper.addFixedElements called: fixedElements = ${fixedAssets.size()}"
                    )
                }
                // The presenter's list includes the fixed elements, while applyTextEffects below
                // receives only the built models.
                presenter.editData.setElementModelList(allElements)
                BuglyLog.i("BUG51036", "PhotoSelectorHelper.init called: updateElementModelList")
                applyTextEffects(models)
                presenter.updateFirstItem(true)
                val config = editModel
                val loadedTemplate = config.filter
                // The template directory is set before the resource check. The check runs on the
                // IO scheduler and reports to the load listener on the main scheduler, with
                // success or error.
                config.templateDir = AppDirs.getMvTemplateDir(loadedTemplate.id)
                val loadListener = BrileDexLoadListener(this, loadedTemplate)
                val resourcesReady = Observable.fromCallable(ResourcesReadyCallable(loadedTemplate))
                    .subscribeOn(MvSchedulers.IO)
                resourcesReady.observeOn(MvSchedulers.MAIN).subscribe(
                    TemplateReadyConsumer(loadListener, loadedTemplate, true),
                    ErrorConsumer(loadListener)
                )
            }, RxErrorHandler())
    }

    override fun isInteractive(): Boolean {
        return false
    }

    companion object {
        /**
         * Converted to pixels once, when the companion is initialised.
         */
        @JvmField
        val BUBBLE_MARGIN: Int = CommonUtils.dpToPx(10f)

        /**
         * These static helpers let other code change this page's controls without holding the
         * helper objects.
         */
        @JvmStatic
        fun dismissLoading(activity: BrileDexActivity) {
            activity.hideLoadingDialog()
        }

        @JvmStatic
        fun setEffectButtonsEnabled(activity: BrileDexActivity, enable: Boolean) {
            with(activity) {
                effectLayout.isEnabled = enable
                chooseEffectView.isEnabled = enable
            }
        }

        @JvmStatic
        fun setExportButtonsEnabled(activity: BrileDexActivity, enable: Boolean) {
            with(activity) {
                exportButton.isEnabled = enable
                qualityButton.isEnabled = enable
            }
        }

        /**
         * Looks the music-effect views up by id on each call instead of caching them.
         */
        @JvmStatic
        fun disableLanvaRoViews(activity: BrileDexActivity) {
            val effectLayout = activity.findViewById<View>(R.id.cl_music_effect)
            val chooseEffectView = activity.findViewById<View>(R.id.iv_choose_music_effect)
            effectLayout.isEnabled = false
            chooseEffectView.isEnabled = false
        }
    }
}
