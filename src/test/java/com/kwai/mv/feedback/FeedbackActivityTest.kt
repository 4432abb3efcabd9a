/*
 * One activity instance has its rows clicked in turn, and each started intent is taken off the
 * shadow after its click, so each check pairs with its own click. The mail intent is checked by
 * action, data and subject, the designer row by target class, and back by the activity finishing.
 */
package com.kwai.mv.feedback

import android.content.Intent
import android.os.Looper
import android.view.View
import com.kwai.mv.settings.feedback.designer.TemplateDesignerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The feedback screen: the email row opens a mail to the support address, the designer row opens
 * the designer screen, back closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {

    @Test
    fun rowsOpenMailAndDesignerAndBackCloses() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val shadow = shadowOf(activity)

        activity.findViewById<View>(R.id.feedback_email).performClick()
        // Idling runs any work the email click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        val mail = shadow.nextStartedActivity
        // ACTION_SENDTO with mailto data asks for a mail app to compose the message.
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:support@feedback.example", mail.data.toString())
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT))

        activity.findViewById<View>(R.id.feedback_designer).performClick()
        assertEquals(TemplateDesignerActivity::class.java.name, shadow.nextStartedActivity.component!!.className)

        activity.findViewById<View>(R.id.back_btn).performClick()
        assertTrue(activity.isFinishing)
    }
}
