/*
 * Both tests build FaceDetectActivity from the same intent: a template with id 107 and type ZAO,
 * plus an EditContext. Each then acts on the privacy dialog that setup shows. After consent, the
 * test drives the camera presenter through FaceDetectCallback directly instead of through a
 * camera. A status change updates the progress and the hint via the main looper, and a bitmap
 * leads to a started PelreTiaGenerateActivity. waitFor, borrowed from another test class, polls
 * for that started intent.
 */
package com.kwai.mv.facedetect

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.facedetect.listener.FaceDetectStatus
import app.facedetect.presenter.FaceDetectCallback
import app.model.MvTemplate
import com.kwai.mv.R
import com.kwai.mv.export.log.EditContext
import com.kwai.mv.facedetect.presenter.FaceDetectCameraPresenter
import com.kwai.mv.home.template.india.TemplateLibraryActivityTest.Companion.waitFor
import com.kwai.mv.servermv.PelreTiaGenerateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Taking a face for a face template: the privacy terms first (declined, the screen closes); the detector's status moves the
 * progress and the hint; a taken face is saved and handed with the template to the server-made MV.
 */
@RunWith(RobolectricTestRunner::class)
class FaceDetectActivityTest {

    @Test
    fun decliningThePrivacyTermsCloses() {
        val activity = Robolectric.buildActivity(FaceDetectActivity::class.java, intent()).setup().get()
        // getLatestDialog returns the dialog shown most recently, which here is the privacy dialog
        // opened during setup.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.privacy_disagree).performClick()
        assertTrue(activity.isFinishing)
    }

    /**
     * Id 107 is the value the second test expects to find on the template passed to the
     * server-made MV screen.
     */
    private fun intent() = Intent(RuntimeEnvironment.getApplication(), FaceDetectActivity::class.java)
        .putExtra("KEY_MODEL", MvTemplate().apply { id = 107; templateType = "ZAO" })
        .putExtra("KEY_EDITCONTEXT", EditContext())

    @Test
    fun afterConsentATakenFaceGoesToTheServerMv() {
        val activity = Robolectric.buildActivity(FaceDetectActivity::class.java, intent()).setup().get()
        val privacy = ShadowDialog.getLatestDialog()
        assertTrue(privacy.isShowing)
        privacy.findViewById<View>(R.id.privacy_agree).performClick()
        assertFalse(privacy.isShowing)

        // single throws unless exactly one FaceDetectCameraPresenter is among the presenters.
        val detector = FaceDetectCallback(activity.mPresenter.presenters.filterIsInstance<FaceDetectCameraPresenter>().single())
        detector.onFaceStatusChanged(FaceDetectStatus.KEEP_STILL)
        // The status change is applied through main-looper work, so idling is needed before the
        // progress bar is read.
        shadowOf(Looper.getMainLooper()).idle()
        // For KEEP_STILL, the activity sets the progress bar to 75 and shows the keep-still hint.
        assertEquals(75, activity.findViewById<ProgressBar>(R.id.progress_view).progress)
        assertEquals(activity.getString(R.string.face_check_keep_still),
            activity.findViewById<TextView>(R.id.face_check_remind).text.toString())

        // An 8x8 bitmap is enough. It is saved to a file, and that file's path comes back in
        // KEY_PICTURES.
        detector.onFaceBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        val next = waitFor(activity) { shadowOf(activity).nextStartedActivity }
        assertEquals(PelreTiaGenerateActivity::class.java.name, next.component!!.className)
        assertEquals(107L, (next.getSerializableExtra("KEY_TEMPLATE") as MvTemplate).id)
        // single requires exactly one picture path. A non-zero length shows the bitmap was written
        // to disk.
        assertTrue(File(next.getStringArrayListExtra("KEY_PICTURES")!!.single()).length() > 0)
        assertTrue(activity.isFinishing)
    }
}
