package app.image

import com.bumptech.glide.RequestBuilder

/** Points a Glide request at a cover image, decoded at the width of its size class. */
object CoverLoader {

    /** The decoded width of each size class, in pixels. */
    @JvmStatic
    fun widthOf(size: ImageSize): Int = when (size) {
        ImageSize.SMALL -> 240
        ImageSize.MIDDLE -> 540
        ImageSize.BIG -> 1080
    }

    /** Loads [url] decoded at [size]'s width and [ratio] times that high. */
    @JvmStatic
    fun load(request: RequestBuilder<*>, url: String?, size: ImageSize, ratio: Float) {
        val width = widthOf(size)
        request.load(url).override(width, (width * ratio).toInt())
    }
}
