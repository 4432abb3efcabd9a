/*
 * Each test starts signed out, because setUp points AppContext at the application and logs out.
 * Tests then call AccountManager.login with the shared callback, which records every LoginCallback
 * call as a text tag in events. Dialogs are found through ShadowDialog's latest dialog. Steps that
 * finish later are awaited with waitFor, whose lambda yields null until the expected value
 * appears. The rule's server holds the backend the phone test reads its sent code from, and it
 * signs in an account for the signed-in case.
 */
package app.account

import android.app.Activity
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import app.AppContext
import app.account.login.LoginRecorder
import app.country.picker.event.CountryCodeEvent
import app.login.sdk.api.LoginCallback
import app.res3.StringRes
import app.testing.ServerRule
import app.testing.waitFor
import com.kwai.mv.R
import com.kwai.mv.dialog.EnterPhoneWithThirdPlatformDialog
import com.kwai.mv.dialog.VerifyPhoneDialog
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Signing in through AccountManager: signed out, login() opens the phone/Google/Facebook dialog
 * (country code from CountryCodeEvent, privacy link in the agreement text) and closing it reports a
 * cancel; a phone number (country code detected) with the code the server sent signs in, a wrong
 * code is refused; signed in, login() answers success at once.
 */
@RunWith(RobolectricTestRunner::class)
class AccountManagerLoginTest {
    @get:Rule val server = ServerRule(pausedFrames = false)

    private val events = mutableListOf<String>()
    /**
     * Each method appends a tag, so tests can compare the exact order of calls, e.g. "start"
     * followed by "cancel:" and the reason.
     */
    private val callback = object : LoginCallback {
        override fun onSuccess() { events += "success" }
        override fun onError(throwable: Throwable) { events += "error" }
        override fun onStart() { events += "start" }
        override fun onCancel(error: String?) { events += "cancel:$error" }
    }

    @Before
    fun setUp() {
        AppContext.setApplication(RuntimeEnvironment.getApplication())
        // Logging out here makes login() take the signed-out path in every test, whatever an
        // earlier test left behind.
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

        // The test expects the dialog's country-code field to change as soon as the event is
        // posted on the default bus, without idling the looper.
        EventBus.getDefault().post(CountryCodeEvent("+44"))
        assertEquals("+44", dialog.findViewById<TextView>(R.id.country_code).text.toString())

        dialog.closeButton.performClick()
        // Runs the work the close posted to the main looper. Only after this is the dialog
        // dismissed, the cancel reported and the dialog unregistered from the bus.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!dialog.isShowing)
        assertEquals(2, events.size)
        // Only the start and end of the cancel reason are checked.
        assertTrue(events[1].startsWith("cancel:") && events[1].endsWith("EnterPhoneNumber"))
        assertTrue(!EventBus.getDefault().isRegistered(dialog))
    }

    @Test
    fun aPhoneNumberWithItsCodeSignsInAndAWrongCodeIsRefused() {
        // The SIM country "us" is what the dialog is expected to show as "+1". The wait below is
        // needed because the field is filled later, not during login().
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager::class.java)).setSimCountryIso("us")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AccountManager.getInstance().login(activity, "test", callback)
        val enter = ShadowDialog.getLatestDialog() as EnterPhoneWithThirdPlatformDialog
        waitFor("the detected country code") { enter.countryCodeView.text.toString().takeIf { it == "+1" } }
        enter.phoneNumberInput.setText("55500077")
        enter.okButton.performClick()
        val verify = waitFor("the code dialog") { ShadowDialog.getLatestDialog() as? VerifyPhoneDialog }
        // The code dialog opened from this flow hides its cancel view.
        assertEquals(View.GONE, verify.findViewById<View>(R.id.cancel_view).visibility)

        // Reads the code the backend sent for this country code and number; !! fails the test if
        // no code was sent.
        val code = server.server.backend.sentCode("+1", "55500077")!!
        // Uses a code that always differs from the real one: "1111" if the real code is "0000",
        // otherwise "0000".
        verify.codeInput.setText(if (code == "0000") "1111" else "0000")
        verify.okButton.performClick()
        waitFor("the refusal") { events.takeIf { "error" in it } }
        // A refused code shows the bad_verification_code text as a toast, besides the "error"
        // callback.
        assertEquals(activity.getString(StringRes.bad_verification_code), ShadowToast.getTextOfLatestToast())
        // The same dialog is retried, now with the code the backend sent.
        verify.codeInput.setText(code)
        verify.okButton.performClick()
        waitFor("the sign-in") { events.takeIf { "success" in it } }
        assertTrue(AccountManager.getInstance().isLogin())
    }

    @Test
    fun signedInLoginSucceedsAtOnce() {
        // Signing in first makes login() answer at once: events holds only "success", with no
        // "start" and no dialog.
        server.signIn("5550042")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AccountManager.getInstance().login(activity, "test", callback)
        assertEquals(listOf("success"), events)
    }
}
