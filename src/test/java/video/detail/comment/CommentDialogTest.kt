/*
 * Opens a video by deep link as a signed-in user, follows the pre-start activity to
 * VideoDetailActivity, and drives the comment dialog through its views. waitFor polls for each
 * thing that appears later: the started activity, the dialog's list fragment, the send dialog and
 * the posted comment. shown(..., height = 2000) supplies the item views of a list. The final read
 * through ApiClient checks that the comment reached the server, not only the list.
 */
package video.detail.comment

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.net.api.ApiClient
import app.testing.ServerRule
import app.testing.shown
import app.testing.waitFor
import app.videodetail.comment.CommentDialog
import com.kwai.mv.R
import com.kwai.mv.videodetail.VideoDetailActivity
import com.kwai.mv.videodetail.VideoDetailPreStartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A video opened from its link (feedId): the stream's comment button opens the comment dialog with
 * the video's comments from the server; the send bar posts a comment, which the server then lists
 * and the dialog shows first. The header counts the comments, and each comment tells how long ago it was made.
 */
@RunWith(RobolectricTestRunner::class)
class CommentDialogTest {
    /**
     * The rule wraps each test, and signIn is called on it before the link is opened.
     */
    @get:Rule val server = ServerRule()

    @Test
    fun dialogListsAndPostsComments() {
        server.signIn("5550001")
        val link = Intent(RuntimeEnvironment.getApplication(), VideoDetailPreStartActivity::class.java)
            .setData(Uri.parse("mvmaster://app.example/detail?feedId=9001"))
        val opener = Robolectric.buildActivity(VideoDetailPreStartActivity::class.java, link).setup().get()
        // The pre-start activity starts the stream for a result, and that started intent is used
        // to build VideoDetailActivity.
        val opened = waitFor("the stream") { shadowOf(opener).nextStartedActivityForResult }
        val stream = Robolectric.buildActivity(VideoDetailActivity::class.java, opened.intent).setup().get()
        // Clicks the comment button in the first item of the stream's list.
        shown(stream.findViewById(R.id.recycler_view), height = 2000)[0].findViewById<View>(R.id.comment_btn).performClick()

        // Waits until a fragment tagged comment_dialog exists and its commentListFragment is
        // non-null.
        val panel = waitFor("the dialog") { (stream.supportFragmentManager.findFragmentByTag("comment_dialog") as? CommentDialog)?.commentListFragment }
        val list = panel.requireView().findViewById<RecyclerView>(R.id.comment_recycler_view)
        assertEquals(listOf("So nice!", "Where is this?"), texts(list))
        assertEquals("2 comments", panel.requireView().findViewById<TextView>(R.id.tv_comment_count).text.toString())
        // Only the pattern is checked, since the exact number of months depends on today's date.
        assertTrue(shown(list, height = 2000)[0].findViewById<TextView>(R.id.tv_time).text.matches(Regex("\\d+ months ago")))

        panel.requireView().findViewById<View>(R.id.comment_send_layout).performClick()
        val send = waitFor("the send box") { panel.childFragmentManager.findFragmentByTag("sendComment") as? SendCommentDialog }
        send.editText.setText("Lovely")
        send.sendButton.performClick()
        // Waits until the list shows three comments, the two from before plus the new one.
        waitFor("the post") { texts(list).takeIf { it.size == 3 } }
        assertEquals("Lovely", texts(list)[0])
        assertEquals("Lovely", ApiClient.getService().fetchComments(9001, 0, 10).blockingFirst().comments[0].comment)
    }

    /**
     * Reads the comment_content text of each item view, in list order.
     */
    private fun texts(list: RecyclerView) = shown(list, height = 2000).map { it.findViewById<TextView>(R.id.comment_content).text.toString() }
}
