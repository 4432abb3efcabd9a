/*
 * Opens ShotActivity with an empty MvTemplate and EditContext in its extras, after granting the
 * camera, audio and storage permissions. It then opens the face-magic panel, waits for the panel
 * fragment's view and for the "Face swap" row, and clicks that row. The checks read the template
 * and filter end time held by the activity's ShotFragment.
 */
package app.elrerix.ui

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model.MvTemplate
import app.resources.ShotFragment
import app.testing.ServerRule
import com.kwai.mv.R
import com.kwai.mv.activity.MvEditorRig.row
import com.kwai.mv.activity.MvEditorRig.until
import com.kwai.mv.export.log.EditContext
import com.kwai.mv.shot.ShotActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The face-magic panel of the shoot screen: the picked face-magic template becomes the one the camera shoots with. */
@RunWith(RobolectricTestRunner::class)
class ElreRixDialogFragmentTest {
    @get:Rule val server = ServerRule(pausedFrames = false)

    @Test
    fun pickedFaceMagicBecomesTheShotTemplate() {
        val app = RuntimeEnvironment.getApplication()
        // The permissions are granted before the activity is built, so it starts with them already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE)
        val intent = Intent(app, ShotActivity::class.java).putExtra("extra_template", MvTemplate()).putExtra("key_export_context", EditContext())
        val activity = Robolectric.buildActivity(ShotActivity::class.java, intent).setup().get()
        // Takes the first ShotFragment among the activity's fragments; first() fails the test if
        // there is none.
        val shot = activity.supportFragmentManager.fragments.filterIsInstance<ShotFragment>().first()

        activity.findViewById<View>(R.id.magic_emotion_layout).performClick()
        // The panel fragment is added later, not during the click, so the test waits until it has
        // a view.
        until { activity.supportFragmentManager.findFragmentByTag("ElreRixFragment")?.view != null }
        val list = activity.supportFragmentManager.findFragmentByTag("ElreRixFragment")!!.requireView().findViewById<RecyclerView>(R.id.magic_emotion_list)
        until { row(list, R.id.magic_emotion_name, "Face swap") != null }
        row(list, R.id.magic_emotion_name, "Face swap")!!.performClick()
        // Picking "Face swap" makes template 107 the shot template and sets the filter end time to
        // 403.
        assertEquals(107L, shot.template!!.id)
        assertEquals(403L, shot.controlContext!!.filterHolder.endTime.toLong())
    }
}
