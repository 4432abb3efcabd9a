/*
 * Runs ShotActivity on the intent from MvEditorRig.route(1), with camera, audio and storage
 * already granted. The download library's provider and the free space are set up before that. It
 * waits for the main effect slot to fill, sets the template length to 5000 ms, records two
 * segments, removes the last one through DeletePresenter, and reads the editor intent that Next
 * starts. Music id 403 is checked both in the shoot screen's filter holder and in the editor's
 * params.
 */
package com.kwai.mv.shot

import android.Manifest
import android.view.View
import app.model.MvTemplate
import app.resources.ShotFragment
import app.shoot.presenter.DeletePresenter
import app.testing.ServerRule
import app.testing.waitFor
import com.kwai.mv.R
import com.kwai.mv.activity.MvEditorRig
import com.kwai.mv.edit.BrileDexV2Activity
import com.kwai.mv.edit.EditParams
import com.kwai.video.westeros.models.EffectSlot
import com.liulishuo.okdownload.OkDownloadProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowStatFs
import java.util.concurrent.TimeUnit

/**
 * The shoot job: home's face-magic template, "Use", the shoot screen loads its effect, models and
 * music; record segments with the record button, delete the last one, Next opens the v2 editor with
 * the template's music.
 */
@RunWith(RobolectricTestRunner::class)
class ShotActivityTest {
    @get:Rule val server = ServerRule(pausedFrames = false)

    @Test
    fun recordsSegmentsDeletesTheLastAndNextOpensTheEditor() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE)
        // the download library's context, as the platform gives it at process start, and free storage
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        // The root path reports 100000 total, free and available blocks, so a free-space check
        // finds room.
        ShadowStatFs.registerStats("/", 100_000, 100_000, 100_000)
        val intent = MvEditorRig.route(1)
        assertEquals("Face swap", (intent.getSerializableExtra("extra_template") as MvTemplate).name)
        val controller = Robolectric.buildActivity(ShotActivity::class.java, intent).setup()
        val activity = controller.get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ShotFragment>().first()
        val manager = fragment.controlContext!!.shotManager
        // Polls until the main slot holds an effect, so the face magic has loaded before any
        // recording starts.
        waitFor("the face magic") { manager.recordingSession!!.cameraKit.effects.getEffectAtSlot(EffectSlot.kEffectSlotMain) }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.include_load_error_container).visibility)
        assertEquals(403L, fragment.controlContext!!.filterHolder.music!!.mId)
        // With 5000 ms of template, two 600 ms segments fit and the record is not full.
        manager.resourceHolder.duration = 5000

        val record = activity.findViewById<View>(R.id.include_shot_container)
        repeat(2) {
            record.performClick()
            // 600 ms of virtual time passes between the start tap and the stop tap, then the plain
            // idle drains the stop.
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
            record.performClick()
            ShadowLooper.idleMainLooper()
        }
        assertEquals(2, manager.resourceHolder.info.segments.size)

        // clearShot drops the last segment, so two become one.
        DeletePresenter.clearShot(fragment.presenter!!.presenters.filterIsInstance<DeletePresenter>().first())
        ShadowLooper.idleMainLooper()
        assertEquals(1, manager.resourceHolder.info.segments.size)

        activity.findViewById<View>(R.id.next_view).performClick()
        ShadowLooper.idleMainLooper()
        val editor = shadowOf(activity).nextStartedActivity
        assertEquals(BrileDexV2Activity::class.java.name, editor.component!!.className)
        assertEquals(403L, editor.getParcelableExtra<EditParams>("key_edit_params")!!.music!!.mId)
        // Runs the rest of the lifecycle, so the screen is destroyed before the runner moves on.
        controller.pause().stop().destroy()
    }
}
