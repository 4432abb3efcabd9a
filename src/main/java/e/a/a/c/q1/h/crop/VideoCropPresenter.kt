/*
 * Turns the crop screen's Next click into the activity result. It reads the crop rectangle from
 * the grid layout and takes the clip start from CropScale events received while started. It writes
 * both into the first track asset of the model's project and exports the project to a temporary
 * mp4. On success it returns that file's path through setResultAndFinish, and a failed export
 * restarts the paused player.
 */
package e.a.a.c.q1.h.crop

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import app.AppContext
import app.mv.util.Analytics
import app.common.util.lazyView
import app.dialog.LoadingDialog
import app.dialog.LoadingDialogTransformer
import com.app.mv.edit.export.CropOptions
import com.app.mv.edit.export.exportToFile
import com.app.mv.edit.video.R
import app.watermark.provider.CropBindData
import app.watermark.provider.CropEditState
import e.a.a.c.q1.h.crop_model.event.CropScale
import app.net.retrofit.RxSchedulers
import app.storage.AppDirs
import com.kwai.mv.edit.video.crop.VideoCropActivity
import com.kwai.mv.widget.CropGridLayout
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.ExportTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import kotlin.math.min

/**
 * Handles the Next button. It exports a cropped or clipped copy of the project, or returns the
 * video unchanged when there is neither a crop nor a clip.
 */
class VideoCropPresenter : CropBasePresenter() {
    private val mNextView by lazyView<View>(R.id.next_view)
    private val mCropGridLayout by lazyView<CropGridLayout>(R.id.video_crop_grid_layout)

    /**
     * Start of the clipped range; it stays 0.0 until a CropScale event arrives between onStart and
     * onStop.
     */
    private var clipStart = 0.0

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(cropScale: CropScale) {
        clipStart = cropScale.position
    }

    override fun onStart() {
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBind(data: CropBindData, state: CropEditState) {
        super.onBind(data, state)

        mNextView.setOnClickListener { onNextClick() }
    }

    private fun onNextClick() {
        // cropInfo is a fraction of the frame, so a width and height of exactly 1 mean no crop;
        // any other value counts as scaled.
        val isScale =
            mCropGridLayout.cropInfo.width() != 1f || mCropGridLayout.cropInfo.height() != 1f
        val isClip = isInRange
        val attr = mapOf(
            "isScale" to if (isScale) 1 else 0,
            "isDurationCrop" to if (isClip) 1 else 0
        )
        Analytics.eventLogger.logEvent("Click", "VideoCrop", attr)

        // Without an activity, the click does nothing beyond logging the analytics event.
        val activity = editState?.activity ?: return
        // No crop and no clip, so skip the export and hand back the video itself.
        if (!isInRange && !isScale) {
            // Uses the same result key as setResultAndFinish, so callers read both paths the same
            // way.
            val outputFile = File(editState!!.bindData.path)
            val data = Intent()
            data.putExtra("key_output_path", outputFile.absolutePath)
            activity.setResult(Activity.RESULT_OK, data)
            activity.finish()
            return
        }

        val project = model!!.project
        // Only the first track asset is cropped and clipped; with no asset, the project is
        // exported as it is.
        val asset = project.trackAssets.getOrNull(0)
        if (asset != null) {
            //set crop option
            val cropInfo = mCropGridLayout.cropInfo

            if (isScale) {
                // Example: a 1920x1080 video with cropInfo left 0.25, top 0, width 0.5 and height
                // 1 gives a 960x1080 output and the rectangle from 480,0 to 1440,1080. toInt
                // truncates fractions.
                val outWidth = (videoWidth * cropInfo.width()).toInt()
                val outHeight = (videoHeight * cropInfo.height()).toInt()
                val x = videoWidth * cropInfo.left
                val y = videoHeight * cropInfo.top
                project.projectOutputWidth = outWidth
                project.projectOutputHeight = outHeight
                asset.cropOptions = CropOptions.preciseCrop(
                    videoWidth, videoHeight,
                    outWidth, outHeight,
                    x.toInt(), y.toInt(), (outWidth + x).toInt(), (outHeight + y).toInt()
                )
            }

            // The clipped range is rewritten even when only the crop changed. Its second value is
            // the shorter of the project's computed duration and the bound duration.
            val end = EditorSdk2Utils.getComputedDuration(project)
            val defEnd = min(end, editState!!.bindData.duration)
            asset.clippedRange = EditorSdk2Utils.createTimeRange(
                clipStart,
                defEnd
            )
        }

        val loadingDialog = LoadingDialog.Builder()
        loadingDialog.params.enabled = true

        val exportOption = EditorSdk2Utils.createDefaultExportOptions()
        // These sizes are the crop output set above, or the project's existing size when there is
        // no crop.
        exportOption.width = model!!.project.projectOutputWidth
        exportOption.height = model!!.project.projectOutputHeight

        // The player is paused for the export. ExportErrorConsumer starts it again on failure,
        // while success finishes the activity.
        editState!!.bindData.player.pause()
        // The output path is a temp .mp4 from the cache directory, and that file is what the
        // activity result reports.
        val exportTask = ExportTask(
            AppContext.getApplication(),
            model!!.project,
            AppDirs.cacheDir.getTempFile(".mp4").absolutePath,
            exportOption
        )
        // runs the export and emits the output file once it is done
        exportToFile(exportTask)
            .observeOn(RxSchedulers.mainScheduler)
            .compose(activity.bindUntilEvent(com.trello.rxlifecycle3.android.ActivityEvent.DESTROY))
            .compose(LoadingDialogTransformer(activity, loadingDialog))
            .doOnError(ExportErrorConsumer(this))
            .doOnSuccess(ExportSuccessConsumer(this, activity))
            .subscribe()
    }

    /**
     * Returns outputFile's absolute path under key_output_path with RESULT_OK and finishes the
     * activity; ExportSuccessConsumer calls it.
     */
    fun setResultAndFinish(activity: VideoCropActivity, outputFile: File) {
        val data = Intent()
        data.putExtra("key_output_path", outputFile.absolutePath)
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
    }
}
