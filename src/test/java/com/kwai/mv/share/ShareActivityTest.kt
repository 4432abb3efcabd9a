/*
 * Builds ShareActivity with ShareParams for a link share that offers one platform entry. The main
 * looper runs so the dialog fragment can show, then the first list row is tapped. The started
 * chooser is unwrapped to its inner send intent to check the text it carries.
 */
package com.kwai.mv.share

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.share.ShareType
import app.share.TabManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A share request opens the platform dialog; a row hands the caption and link to the share intent. */
@RunWith(RobolectricTestRunner::class)
class ShareActivityTest {

    @Test
    fun platformRowSharesCaptionAndLink() {
        // The caption and the link given here are the two values the last assertion expects,
        // joined in the shared text.
        val params = ShareParams(ShareType.LINK, listOf("system"), "r1", "", "", "Look at this", "",
            "Site", "http://127.0.0.1:1/s/9", false)
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), ShareActivity::class.java)
            .putExtra("key_share_params", params)
        val activity = Robolectric.buildActivity(ShareActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The dialog is reached through the fragment tagged ShareDialog, which is a TabManager
        // holding an AlertDialog.
        val dialog = (activity.supportFragmentManager.findFragmentByTag("ShareDialog") as TabManager).dialog as AlertDialog
        assertTrue(dialog.isShowing)
        // The list has one platform, so position 0 is that row; the looper is then idled so the
        // click's work can run.
        dialog.listView.performItemClick(null, 0, 0)
        shadowOf(Looper.getMainLooper()).idle()

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // Caption and link are joined by one newline, caption first.
        assertEquals("Look at this\nhttp://127.0.0.1:1/s/9", send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
