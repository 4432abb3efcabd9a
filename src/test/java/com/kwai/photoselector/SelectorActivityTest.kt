/*
 * Tests SelectorActivity when it is started for a result with two empty MediaItem slots.
 * MediaStandIn is registered under MediaStore.AUTHORITY, so the album's media queries get two rows
 * from one bucket. The test runs the main looper and measures and lays out the grid by hand until
 * it has children. It then taps the second cell and presses Next. The result intent must bring the
 * slots back with the tapped photo in the first slot and the second slot still empty.
 */
package com.kwai.photoselector

import android.app.Activity
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import common.app.selector.model.MediaItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The old picker started for a result: the album grid lists the device's photos, a tapped photo
 * fills the first free slot, and Next hands the slots back and closes.
 */
@RunWith(RobolectricTestRunner::class)
class SelectorActivityTest {

    /** The device's media store: two photos in one folder, newest first. */
    class MediaStandIn : ContentProvider() {
        override fun onCreate() = true
        /**
         * Ignores the uri, selection and order, and answers the same two rows to every query.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
            val rows = mapOf(MediaStore.MediaColumns.DATA to listOf("/sdcard/DCIM/b.jpg", "/sdcard/DCIM/a.jpg"),
                MediaStore.Images.ImageColumns.BUCKET_ID to listOf("7", "7"),
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME to listOf("DCIM", "DCIM"))
            // The projection must be non-null, and each column in it must be one of the three keys
            // in rows; getValue throws for any other column.
            val columns = projection!!
            // Row i takes the i-th value of each requested column, so row 0 is b.jpg and row 1 is
            // a.jpg.
            return MatrixCursor(columns).apply { for (i in 0..1) addRow(columns.map { rows.getValue(it)[i] }) }
        }
        /**
         * The provider's write and type operations do nothing and return null or 0.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun pickedPhotoComesBackOnNext() {
        Robolectric.setupContentProvider(MediaStandIn::class.java, MediaStore.AUTHORITY)
        val intent = Intent(RuntimeEnvironment.getApplication(), SelectorActivity::class.java)
            .putParcelableArrayListExtra("key_select_items", arrayListOf(MediaItem(), MediaItem()))
        val controller = Robolectric.buildActivity(SelectorActivity::class.java, intent)
        val activity = controller.get()
        // The caller is set on the shadow before setup, so the activity already has a calling
        // activity when its lifecycle runs.
        shadowOf(activity).setCallingActivity(ComponentName("caller", "caller.Caller"))
        controller.setup()

        // Ten-second deadline for the album to load.
        val end = System.currentTimeMillis() + 10_000
        var grid: RecyclerView?
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            grid = activity.albumFragment?.view?.findViewById(com.kwai.mv.R.id.media_list)
            // A RecyclerView adds child views only when it is laid out, so each pass measures it
            // and lays it out at exactly 1000×2000.
            grid?.run {
                measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1000, 2000)
            }
            if ((grid?.childCount ?: 0) > 0) break
            // Throws an IllegalStateException with this message once the deadline has passed.
            check(System.currentTimeMillis() < end) { "the album did not load" }
            Thread.sleep(10)
        }
        assertEquals(2, grid!!.childCount)
        // Child 1 is the second row, a.jpg, and the assertions below expect it in slot 0.
        grid.getChildAt(1).performClick()
        activity.nextButton.performClick()

        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        val slots = shadow.resultIntent.getParcelableArrayListExtra<MediaItem>("key_select_items")!!
        assertEquals("/sdcard/DCIM/a.jpg", slots[0].media)
        assertEquals("album", slots[0].source)
        // The second slot was never filled, so its media is still null.
        assertNull(slots[1].media)
        assertEquals(true, activity.isFinishing)
    }
}
