/*
 * Keeps a watermark overlay ImageView in step with export and with the user's watermark choice. It
 * listens on EventBus for removal and selection events, unregistering when the owner is destroyed.
 * Its export callbacks hide the overlay while exporting and show it again on finish, cancel or
 * error. startTask must run before applyWatermark or removeAnimatedWatermarkAssets, which
 * dereference the task with !!. renderWatermark scales the chosen model to the player's shorter
 * side, renders and saves it as a PNG, and then runs the task as LOGO. applyWatermark can also
 * build a search-id text bitmap, which it runs as MV_ID.
 */
package com.kwai.mv.edit.watermark

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.BaseActivity
import com.kwai.mv.R.drawable as DrawableIds
import com.kwai.mv.R.id as Ids
import com.kwai.mv.R.layout as LayoutIds
import app.res3.StringRes
import app.util.ResourceUtils
import app.export.quality.ExportManager
import app.watermark.WatermarkManager
import app.watermark.BitmapEmitter as WatermarkRenderCallback
import app.watermark.report.EventReporter
import app.base.mv.edit.watermark.data.WatermarkResultHandler
import app.base.mv.edit.watermark.event.WatermarkRemovedEvent
import app.watermark.event.WatermarkSelectEvent as WatermarkSelectedEvent
import app.base.mv.edit.watermark.listener.WatermarkListener
import app.base.mv.edit.watermark.render.WatermarkRenderCallable
import app.base.mv.edit.watermark.render.WatermarkRenderObserver
import app.watermark.render.BitmapWatermark as WatermarkRenderer
import app.base.mv.edit.watermark.task.WatermarkTask
import app.util.SettingsStore
import app.net.retrofit.RxSchedulers
import app.mv.util.Analytics
import app.storage.AppDirs
import app.common.util.AppUtils
import common.util.CommonUtils as CollectionUtils
import com.kwai.mv.edit.watermark.dialog.WatermarkFunctionDialog
import com.kwai.video.editorsdk2.ExportTask
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import com.tencent.bugly.crashreport.BuglyLog
import com.braderia.gifshow.bean.WatermarkInfoModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.AppContext
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

open class WatermarkHelper(
    private var owner: BaseActivity,
    private var watermarkView: ImageView?,
    private var listener: WatermarkListener?
) : ExportManager.Listener {
    /**
     * Holds only the latest renderWatermark chain; each render replaces it, and dispose cancels
     * whatever it holds then.
     */
    private var pendingDisposable: Disposable? = null
    /**
     * Latest value from the mv id stream. It is kept so startTask can hand it to a task created
     * after the value arrived.
     */
    private var cachedMvId: String? = null
    private var functionDialog: WatermarkFunctionDialog? = null
    /**
     * A non-zero value makes applyWatermark draw the search-id text watermark when no mvIdPath
     * exists yet.
     */
    private var searchId: Long = 0
    private var playerWidth = 0
    /**
     * Set only by the removal event and never cleared here. Once set, applyWatermark,
     * removeAnimatedWatermarkAssets and overlay clicks do nothing.
     */
    private var watermarkRemoved = false
    /**
     * The current scaled model. renderWatermark carries its path, mvIdPath and mvIdWidthRatio over
     * to each new model.
     */
    private var watermarkInfo: WatermarkInfoModel? = null
    private var playerHeight = 0
    private var watermarkTask: WatermarkTask? = null

    init {
        // Paired with the unregister in onDestroy below, so events stop reaching the helper once
        // the activity is destroyed.
        EventBus.getDefault().register(this)
        this.owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(lifecycleOwner: LifecycleOwner) {
                EventBus.getDefault().unregister(this@WatermarkHelper)
            }
        })
        // The subscription is not stored. Each new id updates both the cache and any existing task
        // on the main thread.
        EventReporter.observeMvId().subscribeOn(RxSchedulers.IO).observeOn(RxSchedulers.MAIN).subscribe { mvId ->
            this.cachedMvId = mvId
            watermarkTask?.mvId = mvId
        }
    }

    open fun hideWatermark() {
        val view = this.watermarkView
        if (view != null) {
            view.visibility = View.GONE
        }
    }

    open fun showWatermark() {
        val view = this.watermarkView
        if (view != null) {
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Returns the shorter side, for example 1080 for a 1080×1920 player; it is 0 until
     * setPlayerSize runs.
     */
    fun getMinPlayerSize(): Int {
        return if (this.playerWidth > this.playerHeight) this.playerHeight else this.playerWidth
    }

    fun isWatermarkDisabled(): Boolean {
        return SettingsStore.prefs.getBoolean("disable_watermark", false) || this.watermarkRemoved
    }

    /**
     * Drops the task, so startTask must run again before applyWatermark or
     * removeAnimatedWatermarkAssets.
     */
    open fun dispose() {
        this.pendingDisposable?.dispose()
        val task = this.watermarkTask
        if (task != null) {
            task.disposable?.dispose()
            this.watermarkTask = null
        }
    }

    /**
     * Cancel, error and finish all show the overlay again; start and each progress tick hide it.
     */
    override fun onCancelled(task: ExportTask) {
        this.showWatermark()
    }

    override fun onError(task: ExportTask) {
        this.showWatermark()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: WatermarkRemovedEvent) {
        // Assets are stripped before watermarkRemoved is set, because
        // removeAnimatedWatermarkAssets returns early once the watermark counts as disabled. The
        // listener gets id -1 and an empty path.
        hideWatermark()
        functionDialog?.dismiss()
        removeAnimatedWatermarkAssets()
        val watermarkListener = this.listener
        if (watermarkListener != null) {
            watermarkListener.onWatermarkChanged(-1L, "")
            this.listener!!.onWatermarkRemoved()
        }
        this.watermarkRemoved = true
    }

    override fun onFinished(task: ExportTask, renderRangeArr: Array<EditorSdk2.RenderRange>?) {
        this.showWatermark()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(event: WatermarkSelectedEvent) {
        // A selection without a model is ignored; otherwise it is rendered with a fixed type that
        // is passed through to task.run.
        val watermarkInfo = event.model ?: return
        renderWatermark(watermarkInfo, 1003)
    }

    override fun onProgress(task: ExportTask, progress: Double) {
        this.hideWatermark()
    }

    override fun onStart() {
        this.hideWatermark()
    }

    open fun startTask(videoEditorProject: EditorSdk2.VideoEditorProject, ratio: Float, searchId: Long) {
        this.searchId = searchId
        // Copies cachedMvId because the id stream may have emitted before this task existed.
        this.watermarkTask = WatermarkTask(watermarkView, videoEditorProject, ratio, this.listener)
        this.watermarkTask!!.mvId = this.cachedMvId
    }

    open fun setPlayerSize(width: Int, height: Int) {
        this.playerWidth = width
        this.playerHeight = height
    }

    /**
     * Keeps, in order, every animated sub-asset whose externalAssetId is neither watermark id, and
     * writes the filtered array back to the task's project.
     */
    open fun removeAnimatedWatermarkAssets() {
        if (isWatermarkDisabled()) {
            return
        }
        val task = this.watermarkTask!!
        val project = task.project
        if (project != null) {
            val animatedSubAssetArr = project.animatedSubAssets
            if (animatedSubAssetArr != null) {
                val kept = CollectionUtils.asIterable(animatedSubAssetArr).filter { animatedSubAsset ->
                    !(animatedSubAsset.externalAssetId == "WATERMARK_ASSET_LOGO_ID"
                            || animatedSubAsset.externalAssetId == "WATERMARK_ASSET_MV_ID")
                }
                task.project!!.animatedSubAssets = kept.toTypedArray()
            }
        }
    }

    /**
     * Works in two independent parts: the search-id text (MV_ID), then the logo (LOGO). Each ends
     * in task.run with its own kind.
     */
    open fun applyWatermark(type: Int) {
        if (isWatermarkDisabled()) {
            return
        }
        this.watermarkView?.bringToFront()
        val task = this.watermarkTask!!

        // Copied on every call so the task always uses the latest player size.
        task.playerWidth = this.playerWidth
        task.playerHeight = this.playerHeight
        val watermarkInfoModel = this.watermarkInfo
        // Reuses an existing search-id bitmap; otherwise draws one only when searchId is non-zero.
        if (watermarkInfoModel != null && !TextUtils.isEmpty(watermarkInfoModel.mvIdPath)) {
            task.run(this.watermarkInfo, type, WatermarkTask.MV_ID)
        } else if (this.searchId != 0L) {
            val textView = AppUtils.inflateLayout(this.owner, LayoutIds.mv_id_textview).findViewById<TextView>(Ids.mv_id)
            // Pixels are divided by density and rounded, then applied as dp. With a 1080
            // min side and density 3: 41px / 3 + 0.5 gives 14.
            val textSize = ((getMinPlayerSize() * 0.03855421f).toInt() / AppContext.get().resources.displayMetrics.density + 0.5f).toInt()
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize.toFloat())
            textView.text = ResourceUtils.getString(StringRes.watermark_search_id) + ": " + this.searchId
            textView.invalidate()
            // Measuring and drawing stay on the main thread because they touch a view; only the
            // PNG write moves to IO.
            Observable.timer(200L, TimeUnit.MILLISECONDS)
                .observeOn(RxSchedulers.MAIN)
                .map {
                    // AT_MOST with a huge size lets the text wrap its content. The
                    // view must be laid out before width and height are non-zero for createBitmap.
                    textView.measure(
                        View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST)
                    )
                    textView.layout(0, 0, textView.measuredWidth, textView.measuredHeight)
                    val bitmapCreateBitmap = Bitmap.createBitmap(textView.width, textView.height, Bitmap.Config.ARGB_8888)
                    textView.draw(Canvas(bitmapCreateBitmap))
                    bitmapCreateBitmap
                }
                .observeOn(RxSchedulers.IO)
                .map { bitmap -> saveBitmapToFile(bitmap) }
                .observeOn(RxSchedulers.MAIN)
                .subscribe({ mvIdPath ->
                    val widthRatio = textView.width.toFloat() / this.playerWidth
                    // Relies on watermarkInfo being non-null. In the branch where it was null, the
                    // renderWatermark call below sets it synchronously before the 200 ms timer
                    // fires, unless that call returned early on a zero size.
                    val watermarkModel = this.watermarkInfo!!
                    watermarkModel.mvIdPath = mvIdPath
                    watermarkModel.mvIdWidthRatio = widthRatio
                    this.listener!!.onMvIdPathChanged(mvIdPath)
                    this.watermarkTask!!.run(this.watermarkInfo, type, WatermarkTask.MV_ID)
                }, { e -> e.printStackTrace() })
        }
        // Starts from the manager's selection; the saved-id search below overrides it when it
        // finds a match.
        var selectedIndex = WatermarkManager.INSTANCE.getSelectedIndex()
        val info = this.watermarkInfo
        if (info != null && !TextUtils.isEmpty(info.path)) {
            task.run(this.watermarkInfo, type, WatermarkTask.LOGO)
        } else {
            WatermarkManager.INSTANCE.refresh()
            val listWatermarks = WatermarkManager.INSTANCE.watermarks
            // When the sizes differ, picks the watermark whose mId equals the saved water_mark_id,
            // defaulting to 0. If none matches, it falls back to the manager's selected index.
            if (listWatermarks.size != WatermarkManager.INSTANCE.getListSize()) {
                var found = false
                for (i in listWatermarks.indices) {
                    if (listWatermarks[i].mId == SettingsStore.prefs.getInt("water_mark_id", 0)) {
                        renderWatermark(listWatermarks[i], type)
                        selectedIndex = i
                        found = true
                        break
                    }
                }
                if (!found) {
                    renderWatermark(listWatermarks[WatermarkManager.INSTANCE.getSelectedIndex()], type)
                }
            } else {
                renderWatermark(listWatermarks[WatermarkManager.INSTANCE.getSelectedIndex()], type)
            }
        }
        // The dialog is built once with the first selectedIndex; later calls reuse it unchanged.
        if (this.functionDialog == null) {
            this.functionDialog = WatermarkFunctionDialog(this.owner, selectedIndex)
        }
        // Clears the highlight background that the click handler sets.
        this.functionDialog!!.setOnDismissListener { this.watermarkView!!.background = null }
        // Re-set on each call. The handler checks the disabled state at click time, not at setup
        // time.
        this.watermarkView!!.setOnClickListener {
            if (isWatermarkDisabled()) {
                return@setOnClickListener
            }
            val imageView = this.watermarkView!!
            imageView.background = imageView.context.resources.getDrawable(DrawableIds.water_mark_bg)
            WatermarkManager.INSTANCE.refresh()
            this.functionDialog!!.show()
            Analytics.logEvent("ClickWatermark", null)
        }
    }

    @SuppressLint("CheckResult")
    fun renderWatermark(model: WatermarkInfoModel, type: Int) {
        // Width is the shorter player side times widthRatio, and height keeps the aspect ratio.
        // For example, a 200×100 original with a 1080 side and a ratio of 0.2 gives 216×108.
        // widthChangeRatio, if still 0, becomes 216 / 200 = 1.08.
        val currentWatermarkModel = model.generateWatermarkInfoModel()
        val originalWidth = currentWatermarkModel.mWidth.toDouble()
        val originalHeight = currentWatermarkModel.mHeight.toDouble()
        currentWatermarkModel.mWidth = (getMinPlayerSize().toDouble() * currentWatermarkModel.widthRatio).toInt()
        currentWatermarkModel.mHeight = (currentWatermarkModel.mWidth.toDouble() / (originalWidth / originalHeight)).toInt()
        if (currentWatermarkModel.widthChangeRatio == 0.0) {
            currentWatermarkModel.widthChangeRatio = currentWatermarkModel.mWidth.toDouble() / originalWidth
        }
        // Zero sizes fall back to the originals. If either is still zero, the error is logged and
        // nothing changes, including watermarkInfo.
        if (currentWatermarkModel.mWidth == 0) {
            currentWatermarkModel.mWidth = originalWidth.toInt()
        }
        if (currentWatermarkModel.mHeight == 0) {
            currentWatermarkModel.mHeight = originalHeight.toInt()
        }
        if (currentWatermarkModel.mWidth == 0 || currentWatermarkModel.mHeight == 0) {
            BuglyLog.e(
                "WatermarkHelper",
                "watermarkInfo.mId : " + currentWatermarkModel.mId + "\twatermarkInfo.mWidth:" + currentWatermarkModel.mWidth + "\twatermarkInfo.mHeight:" + currentWatermarkModel.mHeight
            )
            return
        }
        // The new model keeps the previously saved logo and search-id files until this render
        // writes a new logo path.
        val previous = this.watermarkInfo
        if (previous != null) {
            currentWatermarkModel.path = previous.path
            currentWatermarkModel.mvIdPath = previous.mvIdPath
            currentWatermarkModel.mvIdWidthRatio = previous.mvIdWidthRatio
        }
        this.watermarkInfo = currentWatermarkModel
        // Only the model with mId 0 gets the current mv id; any other id clears it.
        if (currentWatermarkModel.mId == 0) {
            this.listener!!.onMvIdChanged(EventReporter.getMvId())
        } else {
            this.listener!!.onMvIdChanged("")
        }
        // Carries the width ratio measured in doOnNext to the final subscriber after the IO hop.
        val atomicReference = AtomicReference(0.0f)
        this.pendingDisposable = Observable.create<Bitmap> { bitmapEmitter ->
            val activity = this.owner
            // The emitter is handed to WatermarkRenderCallback; bitmaps reach doOnNext only
            // through what that callback emits.
            val renderCallback = WatermarkRenderCallback(this, bitmapEmitter)
            val watermarkRenderer = WatermarkRenderer(activity)
            val watermarkResultHandler = WatermarkResultHandler(renderCallback, watermarkRenderer, currentWatermarkModel)
            watermarkRenderer.model = currentWatermarkModel
            try {
                // The render callable runs on IO and its result is delivered on the main thread to
                // the observer. Exceptions thrown while subscribing are printed, not passed down
                // the chain.
                Observable.fromCallable(WatermarkRenderCallable(watermarkRenderer, currentWatermarkModel))
                    .subscribeOn(RxSchedulers.IO)
                    .observeOn(RxSchedulers.MAIN)
                    .subscribe(WatermarkRenderObserver(watermarkRenderer, watermarkResultHandler))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            watermarkRenderer.invalidate()
        }.observeOn(RxSchedulers.MAIN).doOnNext { bitmap ->
            val bitmapCreateBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ALPHA_8)
            this.watermarkView!!.setImageBitmap(bitmapCreateBitmap)
            this.watermarkView!!.visibility = View.VISIBLE
            val imageView = this.watermarkView!!
            // Keeps the highlight only while the function dialog is open.
            imageView.background = if (this.functionDialog?.isShowing == true) imageView.context.resources.getDrawable(DrawableIds.water_mark_bg) else null
            val layoutParams = this.watermarkView!!.layoutParams as ViewGroup.MarginLayoutParams
            // The right and bottom margins scale with the shorter player side, less 5dp.
            val margin = (getMinPlayerSize() * 0.04819277f).toInt() - AppUtils.dpToPx(5.0f)
            layoutParams.bottomMargin = margin
            layoutParams.rightMargin = margin
            this.watermarkView!!.layoutParams = layoutParams
            // For example, a 216px bitmap on a 1080px-wide player stores 0.2.
            atomicReference.set(bitmap.width.toFloat() / this.playerWidth)
        }.observeOn(RxSchedulers.IO).map { bitmap ->
            saveBitmapToFile(bitmap)
        }.observeOn(RxSchedulers.MAIN).subscribe({ path ->
            val modelForResult = this.watermarkInfo!!
            modelForResult.path = path
            modelForResult.widthRatio = atomicReference.get()
            this.listener!!.onWatermarkChanged(this.watermarkInfo!!.mId.toLong(), path)
            this.watermarkTask!!.run(this.watermarkInfo, type, WatermarkTask.LOGO)
        }, { e -> e.printStackTrace() })
    }

    /**
     * Names the file by millisecond timestamp, so two saves in the same millisecond share one
     * file. An IOException is printed and rethrown, so no path is returned for a failed write.
     */
    fun saveBitmapToFile(bitmap: Bitmap): String {
        val file = File(AppDirs.getCacheDir(), "" + System.currentTimeMillis() + ".png")
        try {
            // use closes the stream even when compress or flush throws. PNG is lossless, so the
            // quality value 100 has no effect.
            BufferedOutputStream(FileOutputStream(file)).use { bufferedOutputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bufferedOutputStream)
                bufferedOutputStream.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }
        return file.absolutePath
    }
}
