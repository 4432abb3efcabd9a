package app.account

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import app.AppContext
import app.account.login.LoginRecorder
import app.country.picker.event.CountryCodeEvent
import app.login.sdk.api.LoginCallback
import com.kwai.mv.R
import com.kwai.mv.dialog.EnterPhoneWithThirdPlatformDialog
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Signing in through AccountManager: signed out, login() opens the phone/Google/Facebook dialog
 * (country code from CountryCodeEvent, privacy link in the agreement text) and closing it reports a
 * cancel; signed in, login() answers success at once.
 */
@RunWith(RobolectricTestRunner::class)
class AccountManagerLoginTest {

    private val events = mutableListOf<String>()
    private val callback = object : LoginCallback {
        override fun onSuccess() { events += "success" }
        override fun onError(throwable: Throwable) { events += "error" }
        override fun onStart() { events += "start" }
        override fun onCancel(error: String?) { events += "cancel:$error" }
    }

    @Before
    fun setUp() {
        AppContext.setApplication(RuntimeEnvironment.getApplication())
        LoginRecorder.logout()
    }

    @Test
    fun signedOutLoginOpensTheDialogAndClosingItCancels() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AccountManager.getInstance().login(activity, "test", callback)

        val dialog = ShadowDialog.getLatestDialog() as EnterPhoneWithThirdPlatformDialog
        assertTrue(dialog.isShowing)
        assertEquals(listOf("start"), events)
        assertTrue(dialog.privacyText.text.toString().contains(activity.getString(R.string.privacy_policy)))

        EventBus.getDefault().post(CountryCodeEvent("+44"))
        assertEquals("+44", dialog.findViewById<TextView>(R.id.country_code).text.toString())

        dialog.closeButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!dialog.isShowing)
        assertEquals(2, events.size)
        assertTrue(events[1].startsWith("cancel:") && events[1].endsWith("EnterPhoneNumber"))
        assertTrue(!EventBus.getDefault().isRegistered(dialog))
    }

    @Test
    fun signedInLoginSucceedsAtOnce() {
        LoginRecorder.saveLoginInfo("ann", null, "tok", 42L, "st", "sec")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AccountManager.getInstance().login(activity, "test", callback)
        assertEquals(listOf("success"), events)
    }
}
