package app.media.glide

import app.image.CoverLoader
import app.image.ImageSize
import app.model.VideoModel
import com.bumptech.glide.RequestBuilder

/** Points this request at [video]'s cover (the profile grids' form of [CoverLoader.loadCover]). */
fun RequestBuilder<*>.loadCover(video: VideoModel, size: ImageSize) = CoverLoader.loadCover(this, video, size)
