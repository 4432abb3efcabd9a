package app.mv.photocrop.impl

import android.app.Activity
import android.content.Intent
import app.mv.photocrop.CropService
import com.kwai.mv.edit.video.crop.VideoCropActivity

/**
 * Opens the video crop screen for a clip. The crop keeps the aspect of the requested size; the
 * cropped file comes back to the caller under request code 248, in the "key_output_path" extra.
 */
class WatermarkCropProvider : CropService {

    fun cropPhoto(activity: Activity, videoPath: String, requestWidth: Int, requestHeight: Int, duration: Double) {
        // The extras VideoCropActivity checks, and the length (seconds) the slot's clip must have.
        val intent = Intent(activity, VideoCropActivity::class.java)
            .putExtra("key_video_path", videoPath)
            .putExtra("key_request_width", requestWidth)
            .putExtra("key_request_height", requestHeight)
            .putExtra("key_clip_duration", duration)
        activity.startActivityForResult(intent, 248)
    }
}
