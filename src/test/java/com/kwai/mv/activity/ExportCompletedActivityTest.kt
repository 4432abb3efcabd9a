package com.kwai.mv.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.view.View
import android.widget.EditText
import app.profile.ProfileVideoApi
import app.testing.ServerRule
import app.testing.waitFor
import com.kwai.mv.R
import com.kwai.mv.edit.BrileDexRouterActivity
import com.kwai.mv.export.log.EditContext
import com.kwai.mv.home.HomeActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.net.URL

/**
 * The export result of a video made in the editor: "save" copies the video into the album (DCIM/Camera) (with no
 * ad to show first); "save and publish" uploads it to the server, where it ends published among the
 * user's videos as the exported video, and does not copy it twice; then "feature me" opens the
 * description panel, whose submit features the video, which stays among the user's videos. The share row shows only installed apps' buttons and sends the video with the
 * app's link to the app, or to the system sheet; "done" brings back the router that began the making, or from
 * a shot goes to home's shot tab. Once the player shows its first frame,
 * a wide video's preview takes the screen's width less 50dp and keeps the video's shape.
 */
@RunWith(RobolectricTestRunner::class)
class ExportCompletedActivityTest {
    @get:Rule val server = ServerRule(pausedFrames = false)
    @get:Rule val folder = TemporaryFolder()
    private lateinit var video: File

    /** The editor's export of a picked photo, and the result screen it opens (the editor makes the cover on the way). */
    private fun open(context: EditContext = EditContext()): ExportCompletedActivity {
        val editor = MvEditorRig.open(File(folder.root, "mine.png"), context).get()
        editor.findViewById<View>(R.id.export_btn).performClick()
        MvEditorRig.until { editor.exportResultHandled }
        video = File(editor.editModel.outputPath)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.path), ShadowMediaPlayer.MediaInfo(3000, 0))
        return Robolectric.buildActivity(ExportCompletedActivity::class.java, shadowOf(editor).nextStartedActivity).setup().get()
    }

    @Test
    fun saveAndPublishSavesAndPublishes() {
        server.signIn("5550001")
        val screen = open()

        screen.findViewById<View>(R.id.save_to_local).performClick()
        val album = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")
        waitFor("the saved copy") { screen.savedFile }
        assertArrayEquals(video.readBytes(), album.listFiles()!!.single().readBytes())

        screen.findViewById<View>(R.id.save_and_publish).performClick()
        val published = waitFor("the published video") {
            ProfileVideoApi.get().getUserVideoList(1001, 0, 20).blockingFirst().items.find { it.templateId == 901L && it.status == 1 }
        }
        assertArrayEquals(video.readBytes(), URL(published.videoUrl).readBytes())
        assertEquals(1, album.listFiles()!!.size)

        // signed in, so no "log in to share" reminder, also not once the description panel closes
        assertNotEquals(View.VISIBLE, screen.findViewById<View>(R.id.feature_me_remind).visibility)
        screen.findViewById<View>(R.id.feature_me).run { assertEquals(View.VISIBLE, visibility); performClick() }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.feature_me_layout).visibility)
        screen.findViewById<View>(R.id.feature_me_close).performClick()
        assertNotEquals(View.VISIBLE, screen.findViewById<View>(R.id.feature_me_remind).visibility)

        screen.findViewById<View>(R.id.feature_me).performClick()
        screen.findViewById<EditText>(R.id.feature_me_edit_text).setText("Pick me")
        screen.findViewById<View>(R.id.feature_me_submit).performClick()
        val received = screen.getString(R.string.received_application)
        waitFor("the feature answer") { ShadowToast.getTextOfLatestToast()?.takeIf { it == received } }
        assertTrue(ProfileVideoApi.get().getUserVideoList(1001, 0, 20).blockingFirst().items.any { it.videoId == published.videoId })
    }

    @Test
    fun shareSendsTheVideoToAnInstalledAppOrTheSystemSheet() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        val screen = open()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.facebook_share_btn).visibility)

        fun streamed(sent: Intent) = screen.contentResolver.openInputStream(sent.getParcelableExtra(Intent.EXTRA_STREAM)!!)!!.readBytes()
        screen.findViewById<View>(R.id.whatsapp_share_btn).run { assertEquals(View.VISIBLE, visibility); performClick() }
        val sent = shadowOf(screen).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_SEND, "com.whatsapp"), listOf(sent.action, sent.`package`))
        assertArrayEquals(video.readBytes(), streamed(sent))
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("\nhttps://go.onelink.me/app/ONELINK_ID_2"))

        screen.findViewById<View>(R.id.more_share_btn).performClick()
        val sheet = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_SEND, null), listOf(sheet.action, sheet.`package`))
        assertArrayEquals(video.readBytes(), streamed(sheet))
    }

    @Test
    fun doneGoesToTheRouterOrFromAShotToHomesShotTab() {
        val made = open()
        made.findViewById<View>(R.id.done_btn).performClick()
        // The router that began the making is brought back (one per task), and closes on its return.
        val router = shadowOf(made).nextStartedActivity.component!!
        assertEquals(BrileDexRouterActivity::class.java.name, router.className)
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, made.packageManager.getActivityInfo(router, 0).launchMode)

        val shot = open(EditContext(fromShot = true))
        shot.findViewById<View>(R.id.done_btn).performClick()
        val home = shadowOf(shot).nextStartedActivity
        assertEquals(listOf(HomeActivity::class.java.name, "mvmaster://app.example/shot"), listOf(home.component!!.className, home.dataString))
    }

    @Test
    fun theFirstFrameSizesAWidePreviewToTheScreenWidth() {
        val screen = open()
        screen.updatePreviewSize(1920, 1080, 1000)
        val preview = screen.findViewById<View>(R.id.mv_preview_container).layoutParams
        val width = app.common.util.AppUtils.getScreenWidth() - app.common.util.AppUtils.dpToPx(50f)
        assertEquals(listOf(width, 1080 * width / 1920), listOf(preview.width, preview.height))
    }
}
