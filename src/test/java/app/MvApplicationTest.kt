/*
 * Checks the application-wide singletons under Robolectric: the manifest's application class and
 * its start-up work, the foreground state kept by AppLifecycle and AppContext, and ServiceLocator
 * lookups. The lifecycle tests drive a plain Activity through Robolectric's controller and then
 * read the singletons' state. The listener added to AppLifecycle is removed at the end of its
 * test.
 */
package app

import ad.core.support.lifecycle.AppLifecycle
import android.app.Activity
import org.robolectric.RuntimeEnvironment
import app.init.RxErrorHandlerModule
import app.service.ServiceLocator
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MvApplicationTest {

    @Test
    fun theManifestsApplicationStartsAndFollowsTheForeground() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric creates the application class named in the manifest, so this checks that
        // MvApplication is that class.
        assertTrue(app is MvApplication)
        // the main-thread start-up modules in the build have run
        assertSame(RxErrorHandlerModule.ErrorLogger, RxJavaPlugins.getErrorHandler())
        // No activity has been started yet, so the app is expected to count as background here.
        assertFalse(AppLifecycle.isForeground)
        val events = mutableListOf<String>()
        val listener = object : AppLifecycle.Listener() {
            override fun onAppResume() { events += "resume" }
            override fun onAppPause() { events += "pause" }
        }
        AppLifecycle.addListener(listener)
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(AppLifecycle.isForeground)
        // Pausing and stopping the only activity takes the app to background, so the listener
        // hears exactly one resume and then one pause.
        controller.pause().stop()
        assertFalse(AppLifecycle.isForeground)
        assertEquals(listOf("resume", "pause"), events)
        AppLifecycle.removeListener(listener)
    }

    @Test
    fun appContextFollowsTheTopActivity() {
        val app = RuntimeEnvironment.getApplication()
        // The application is set explicitly. The test then expects AppContext to report the
        // resumed activity as current and foreground, and to clear the top activity once that
        // activity is destroyed.
        AppContext.setApplication(app)
        assertSame(app, AppContext.get())
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        assertSame(controller.get(), AppContext.getCurrentActivity())
        assertTrue(AppContext.isForeground())
        controller.pause().stop().destroy()
        assertNull(AppContext.topActivity())
        assertFalse(AppContext.isForeground())
    }

    interface Greeter : plugin.core.RouterService

    @Test
    fun serviceLocatorHandsOutOneServicePerKeyAndThrowsForUnknownKeys() {
        // Registers a factory under the interface class. The three lookups below must all return
        // the same object, so the test expects one instance per key rather than a new one per
        // call.
        ServiceLocator.register(Greeter::class.java) { object : Greeter {} }
        val first = ServiceLocator.get(Greeter::class.java)
        assertSame(first, ServiceLocator.getService(Greeter::class.java))
        assertSame(first, ServiceLocator[Greeter::class.java])
        // Runnable was never registered, so the lookup is expected to throw IllegalStateException;
        // runCatching captures it so its type can be checked.
        val failed = runCatching { ServiceLocator.get(Runnable::class.java) }
        assertTrue(failed.exceptionOrNull() is IllegalStateException)
    }
}
