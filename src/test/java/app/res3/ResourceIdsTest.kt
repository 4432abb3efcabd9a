/*
 * Checks that the literal ids held by ViewIds and StringRes match the R entries they name, by
 * entry name and also by value or resolved text.
 */
package app.res3

import android.content.res.Resources
import app.resources2.ViewIds
import com.kwai.mv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourceIdsTest {

    private val resources: Resources = RuntimeEnvironment.getApplication().resources

    @Test
    fun literalHoldersResolveToTheResourcesTheyName() {
        assertEquals("back_btn", resources.getResourceEntryName(ViewIds.back_btn))
        assertEquals(R.id.back_btn, ViewIds.back_btn)
        assertEquals("history", resources.getResourceEntryName(StringRes.history))
        // For the string, the resolved text is compared, not just the id.
        assertEquals(resources.getString(R.string.history), resources.getString(StringRes.history))
    }
}
