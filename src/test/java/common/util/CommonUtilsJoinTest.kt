/*
 * Checks that helpers reached through different classes give matching answers: media-type checks
 * and collection helpers, dp and duration conversion, and template folder paths. The class runs at
 * mdpi so screen density is fixed at 1.
 */
package common.util

import app.storage.AppDirs
import com.kwai.mv.helper.DisplayUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The helpers that callers reach under other names (DisplayUtils, CollectionUtils, DirUtils) give the shared answers. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "mdpi")
class CommonUtilsJoinTest {

    @Test
    fun mediaPathsAndCollections() {
        assertTrue(CommonUtils.isImage("/a/b/photo.jpg"))
        assertFalse(CommonUtils.isImage("/a/b/clip.mp4"))
        assertTrue(CommonUtils.isVideo("/a/b/clip.mp4"))
        assertTrue(DisplayUtils.isEmpty(null))
        assertFalse(DisplayUtils.isEmpty(listOf(1)))
        // asIterable wraps the array so Kotlin's filter can run on it; dropping "y" leaves x and z
        // in array order.
        assertEquals(listOf("x", "z"), CommonUtils.asIterable(arrayOf("x", "y", "z")).filter { it != "y" })
    }

    @Test
    fun sizesAndDurations() {
        // density 1 at mdpi: 40dp is 40px
        assertEquals(40, DisplayUtils.dp2px(40f))
        assertEquals(40, CommonUtils.dpToPx(40f))
        // 75 000 ms is 75 seconds, one minute and 15, shown as "1:15".
        assertEquals("1:15", DisplayUtils.formatDuration(75_000L))
    }

    @Test
    fun templateFoldersLieUnderTheAppRoot() {
        // Both names for the template folder of id 42 must give equal Files.
        assertEquals(AppDirs.getTemplateDir(42L), AppDirs.getMvTemplateDir(42L))
        assertTrue(AppDirs.getTemplateFontDir().isDirectory)
        // The font folder must sit directly under the root folder.
        assertEquals(AppDirs.getRootDir(), AppDirs.getTemplateFontDir().parentFile)
    }
}
