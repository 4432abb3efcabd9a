package app.report

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.common.util.AppUtils
import app.model.VideoModel

/**
 * Reports a video through the app's support mailbox (the address the rate dialog's feedback uses):
 * a mail naming the video and feed ids. Without a mail app the address is shown in a toast.
 */
class ReportLauncher private constructor() {

    fun launch(activity: Activity, video: VideoModel) {
        try {
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$ADDRESS"))
            intent.putExtra(Intent.EXTRA_SUBJECT, "Report video ${video.videoId}")
            intent.putExtra(Intent.EXTRA_TEXT, "videoId: ${video.videoId}\nfeedId: ${video.feedId}\n")
            activity.startActivity(intent)
        } catch (e: Exception) {
            AppUtils.showToast("please send to : $ADDRESS")
        }
    }

    companion object {
        private const val ADDRESS = "support@feedback.example"

        @JvmField
        val INSTANCE = ReportLauncher()
    }
}
