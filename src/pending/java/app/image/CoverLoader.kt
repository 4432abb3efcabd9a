package app.image

import com.bumptech.glide.RequestBuilder

/** Points a Glide request at a cover image, decoded at the size class's width. */
object CoverLoader {

    /** Loads [url] decoded [size].width wide and [ratio] times that high. */
    @JvmStatic
    fun load(request: RequestBuilder<*>, url: String?, size: ImageSize, ratio: Float) {
        request.load(url).override(size.width, (size.width * ratio).toInt())
    }
}
