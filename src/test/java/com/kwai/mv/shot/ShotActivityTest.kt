package com.kwai.mv.shot

import android.Manifest
import android.content.Intent
import android.view.View
import app.model.MvTemplate
import app.resources.ShotFragment
import app.shoot.presenter.DeletePresenter
import com.kwai.mv.R
import com.kwai.mv.edit.BrileDexV2Activity
import com.kwai.mv.export.log.EditContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The shoot job: record segments to a template with the record button, delete the last one, go on to the v2 editor. */
@RunWith(RobolectricTestRunner::class)
class ShotActivityTest {

    @Test
    fun recordsSegmentsDeletesTheLastAndNextOpensTheEditor() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE)
        val intent = Intent(app, ShotActivity::class.java)
            .putExtra("extra_template", MvTemplate())
            .putExtra("key_export_context", EditContext())
        val controller = Robolectric.buildActivity(ShotActivity::class.java, intent).setup()
        ShadowLooper.idleMainLooper()
        val activity = controller.get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ShotFragment>().first()
        val manager = fragment.controlContext!!.shotManager
        manager.resourceHolder.duration = 5000

        val record = activity.findViewById<View>(R.id.include_shot_container)
        repeat(2) {
            record.performClick()
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
            record.performClick()
            ShadowLooper.idleMainLooper()
        }
        assertEquals(2, manager.resourceHolder.info.segments.size)

        DeletePresenter.clearShot(fragment.presenter!!.presenters.filterIsInstance<DeletePresenter>().first())
        ShadowLooper.idleMainLooper()
        assertEquals(1, manager.resourceHolder.info.segments.size)

        activity.findViewById<View>(R.id.next_view).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(BrileDexV2Activity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        controller.pause().stop().destroy()
    }
}
