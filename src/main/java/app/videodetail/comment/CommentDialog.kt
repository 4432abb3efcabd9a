package app.videodetail.comment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.model.VideoModel
import app.mv.util.DetailConfig
import com.kwai.mv.R
import video.detail.comment.VideoCommentFragment

/**
 * The comment panel of a stream video as a dialog: it hosts a VideoCommentFragment (the comment list
 * and its input bar) made from the arguments create() puts in, and closes when that panel's close
 * button or empty area is tapped.
 */
class CommentDialog : DialogFragment() {

    /** The hosted comment list, once the dialog's view exists. */
    val commentListFragment: VideoCommentFragment?
        get() = if (isAdded) childFragmentManager.findFragmentById(R.id.comment_list_container) as? VideoCommentFragment else null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_video_comment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentById(R.id.comment_list_container) == null) {
            val fragment = VideoCommentFragment()
            fragment.arguments = Bundle(arguments ?: Bundle())
            childFragmentManager.beginTransaction()
                .add(R.id.comment_list_container, fragment)
                .commitNow()
        }
    }

    override fun onStart() {
        super.onStart()
        // The panel fills the screen over a transparent window; its own empty area closes it.
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    companion object {
        /** A dialog for the comments of [video] (id [videoId], by [targetUserId]) with [commentCount] known so far. */
        @JvmStatic
        fun create(video: VideoModel, entrySource: DetailConfig, targetUserId: Long, videoId: Long, commentCount: Int): CommentDialog {
            val dialog = CommentDialog()
            dialog.arguments = Bundle().apply {
                putLong("KEY_VIDEO_ID", videoId)
                putLong("KEY_TARGET_USER_ID", targetUserId)
                putLong("KEY_COMMENT_COUNT", commentCount.toLong())
                putSerializable("KEY_ENTRY_SOURCE", entrySource)
                putSerializable("KEY_VIDEO_MODEL", video)
            }
            return dialog
        }
    }
}
