package app.base.mv.edit.watermark.task

import android.widget.ImageView
import app.base.mv.edit.watermark.listener.WatermarkListener
import app.net.retrofit.RxSchedulers
import com.braderia.gifshow.bean.WatermarkInfoModel
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Puts the watermark into the project as animated sub-assets for the export: the logo
 * ([LOGO] run, from the model's rendered path) and the id text ([MV_ID] run, from its mvIdPath),
 * each in the bottom-right corner over the whole video, at its width ratio of the frame. A new run
 * of a kind replaces the sub-asset it added before.
 */
class WatermarkTask(
    private val watermarkView: ImageView?,
    var project: EditorSdk2.VideoEditorProject?,
    /** The frame's width over its height. */
    private val ratio: Float,
    private val listener: WatermarkListener?
) {
    var mvId: String? = null
    var disposable: Disposable? = null
    private val loads = HashMap<Int, Disposable>()
    var playerWidth = 0
    var playerHeight = 0

    /** The [type] the watermark was last applied for (the caller's reason). */
    var lastType = 0
        private set

    fun run(model: WatermarkInfoModel?, type: Int, kind: Int) {
        model ?: return
        val path = (if (kind == MV_ID) model.mvIdPath else model.path) ?: return
        val widthRatio = if (kind == MV_ID) model.mvIdWidthRatio else model.widthRatio
        val assetId = if (kind == MV_ID) "WATERMARK_ASSET_MV_ID" else "WATERMARK_ASSET_LOGO_ID"
        lastType = type
        loads[kind]?.dispose()
        loads[kind] = Observable.fromCallable { EditorSdk2Utils.openAnimatedSubAsset(path) }
            .subscribeOn(RxSchedulers.IO)
            .observeOn(RxSchedulers.MAIN)
            .subscribe({ asset -> place(asset, assetId, widthRatio, kind) }, Throwable::printStackTrace)
        disposable = CompositeDisposable(loads.values.toList())
    }

    private fun place(asset: EditorSdk2.AnimatedSubAsset, assetId: String, widthRatio: Float, kind: Int) {
        val project = this.project ?: return
        asset.externalAssetId = assetId
        asset.displayRange = EditorSdk2Utils.createTimeRange(0.0, Double.MAX_VALUE)
        val assetWidth = EditorSdk2Utils.getAnimatedSubAssetWidth(asset).toDouble()
        val assetHeight = EditorSdk2Utils.getAnimatedSubAssetHeight(asset).toDouble()
        // Positions and scale are percent of the frame; the id text sits under the logo.
        val widthPercent = widthRatio * 100.0
        val heightPercent = if (assetWidth > 0) widthPercent * assetHeight / assetWidth * ratio else 0.0
        val transform = EditorSdk2.AssetTransform().apply {
            scaleX = if (assetWidth > 0) widthPercent else 100.0
            scaleY = scaleX
            positionX = 100.0 - MARGIN - widthPercent / 2
            positionY = 100.0 - MARGIN - heightPercent / 2 - (if (kind == LOGO) heightPercent else 0.0)
        }
        asset.keyFrames = arrayOf(EditorSdk2.SubAssetAnimationKeyFrame().apply {
            duration = Double.MAX_VALUE
            assetTransformation = transform
        })
        project.animatedSubAssets = project.animatedSubAssets.filter { it.externalAssetId != assetId }.toTypedArray() + asset
    }

    companion object {
        const val MV_ID = 1005
        const val LOGO = 1006
        private const val MARGIN = 3.0
    }
}
