package app.image

import app.model.MvTemplate
import app.model.VideoModel
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.io.File

/**
 * Points a Glide request, built and shown by its caller, at the image of a model: a template's
 * cover, a video's cover, an avatar or a plain URL. The load starts only when the caller calls
 * into() or submit(); these calls set the model on the builder in place.
 *
 * The callers name the size class by several names (ImageSize, Position, ViewPosition,
 * ViewPositionType, CoverPageType, CoverSize): all are [ImageSize].
 */
object CoverLoader {

    /** [template]'s cover: the thumbnail for [ImageSize.SMALL], else the full cover (each falls back to the other). */
    @JvmStatic
    fun loadCover(builder: RequestBuilder<*>, template: MvTemplate, size: ImageSize) {
        val url = if (size == ImageSize.SMALL) template.coverThumbnailUrl ?: template.coverUrl
        else template.coverUrl ?: template.coverThumbnailUrl
        builder.load(url)
    }

    @JvmStatic
    fun load(builder: RequestBuilder<*>, template: MvTemplate, size: ImageSize) = loadCover(builder, template, size)

    /** [video]'s cover; a video has one cover URL, whatever the size class. */
    @JvmStatic
    fun loadCover(builder: RequestBuilder<*>, video: VideoModel, size: ImageSize) {
        builder.load(video.coverUrl)
    }

    @JvmStatic
    fun setupRequest(builder: RequestBuilder<*>, video: VideoModel, size: ImageSize) = loadCover(builder, video, size)

    @JvmStatic
    fun addCustomCoverEvents(builder: RequestBuilder<*>, video: VideoModel, size: ImageSize) = loadCover(builder, video, size)

    /**
     * The image at [url]. [scale] (1 for the magic button, 100 for a music cover) is the callers'
     * scale of the image; the request keeps the size its view and transforms give it.
     */
    @JvmStatic
    fun loadCover(builder: RequestBuilder<*>, url: String?, size: ImageSize, scale: Float) {
        builder.load(url)
    }

    @JvmStatic
    fun load(builder: RequestBuilder<*>, url: String?, size: ImageSize, scale: Float) = loadCover(builder, url, size, scale)

    /** A user's avatar at [url]; the caller's placeholder stays when there is none. */
    @JvmStatic
    fun loadAvatar(builder: RequestBuilder<*>, url: String?, size: ImageSize) {
        builder.load(url)
    }

    @JvmStatic
    fun loadImage(builder: RequestBuilder<*>, url: String?, size: ImageSize) = loadAvatar(builder, url, size)

    /**
     * A local file's first frame (a video or an image at [path]), decoded at [width] x [height]
     * and taken at [frameTimeMs] into the video, with corners rounded by [cornerRadius] px.
     */
    @JvmStatic
    fun configureRequest(builder: RequestBuilder<*>, path: String, width: Int, height: Int, frameTimeMs: Long, cornerRadius: Int) {
        builder.load(File(path))
            .override(width, height)
            .frame(frameTimeMs * 1000)
            .transform(CenterCrop(), RoundedCorners(cornerRadius))
    }
}
