package app.watermark.provider

/**
 * What the video crop page is asked for (its "key_video_path", "key_request_width" and
 * "key_request_height" extras): the video, and the size whose aspect the crop keeps.
 */
class CropBindData(
    val videoPath: String,
    val requestWidth: Int,
    val requestHeight: Int
)
