package common.app.selector.zao

import android.app.Activity
import android.os.Looper
import app.net.api.ApiClient
import common.app.selector.zao.license.LicenseServerStandIn
import common.app.selector.zao.license.LicenseState
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * SelectorActivity's licence chain for a ZAO template, run against the licence server stand-in on
 * this machine: the request reaches it through ApiClient, the refusal stores no licence, and the
 * screen closes instead of going on without one.
 */
@RunWith(RobolectricTestRunner::class)
class ZaoLicenseCheckTest {
    private lateinit var server: LicenseServerStandIn

    @Before
    fun start() {
        server = LicenseServerStandIn()
        ApiClient.setBaseUrl(server.baseUrl())
    }

    @After
    fun stop() {
        ApiClient.setBaseUrl(null)
        server.stop()
    }

    @Test
    fun refusedLicenceClosesTheScreen() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = ZaoLoadingDialog(activity)
        dialog.dialog.show()
        assertFalse(LicenseState.instance.isFresh())

        val result = ZaoApi.companion.lazy.value.load()
            .filter(ZaoResultFilter)
            .firstOrError()
            .toObservable()
            .doOnNext(ZaoResultStore.save)
            .onErrorReturn(ZaoErrorHandler<ZaoLicense>(dialog))
            .observeOn(Schedulers.trampoline())
            .doFinally(ZaoDialogDismiss(dialog))
            .blockingFirst()
        ZaoResultConsumer(dialog).accept(result)
        // The dismiss came from the network thread, so the dialog posted it to the main thread.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, server.requestCount)
        assertFalse(result.isGranted())
        assertFalse(LicenseState.instance.isFresh())
        assertFalse(dialog.dialog.isShowing)
        assertTrue(activity.isFinishing)
    }
}
