package com.app.mv.edit.export

import com.kwai.video.editorsdk2.model.nano.EditorSdk2

/** Builds the editor's crop settings for a track. */
object CropOptions {

    /**
     * Crops the rectangle [left], [top], [right], [bottom] (pixels) out of a [videoWidth] x
     * [videoHeight] video into an [outWidth] x [outHeight] picture: the video keeps its scale
     * (100%) and is moved so the rectangle's centre lands on the picture's centre (positions are
     * percentages of the output, 50 being the centre).
     */
    @JvmStatic
    fun preciseCrop(
        videoWidth: Int, videoHeight: Int,
        outWidth: Int, outHeight: Int,
        left: Int, top: Int, right: Int, bottom: Int
    ): EditorSdk2.CropOptions {
        val options = EditorSdk2.CropOptions()
        options.width = outWidth
        options.height = outHeight
        val transform = EditorSdk2.AssetTransform()
        transform.scaleX = 100.0
        transform.scaleY = 100.0
        val dx = videoWidth / 2.0 - (left + right) / 2.0
        val dy = videoHeight / 2.0 - (top + bottom) / 2.0
        transform.positionX = 50.0 + if (outWidth > 0) dx * 100.0 / outWidth else 0.0
        transform.positionY = 50.0 + if (outHeight > 0) dy * 100.0 / outHeight else 0.0
        options.transform = transform
        return options
    }
}
