/*
 * Checks that after Robolectric creates the manifest's application, AppContext holds that same
 * instance. It also checks that NetworkConfig holds a context with the app's package name, plus
 * the ApiClientFactory and JsonConverterFactory objects.
 */
package app.init

import app.AppContext
import app.net.ApiClientFactory
import app.net.NetworkConfig
import app.net.json.JsonConverterFactory
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The manifest's Application ran CoreInitModule: the app object and the network settings are in place. */
@RunWith(RobolectricTestRunner::class)
class CoreInitModuleTest {
    @Test
    fun startUpSetsTheAppAndTheNetwork() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, AppContext.get())
        // Only the package name is compared, not the stored context object itself.
        assertSame(app.packageName, NetworkConfig.context!!.packageName)
        assertSame(ApiClientFactory, NetworkConfig.clientFactory)
        assertSame(JsonConverterFactory, NetworkConfig.converterFactory)
    }
}
