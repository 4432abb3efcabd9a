/*
 * Signs in on the server through the phone-code calls, adds two favourites with FavoriteHelper,
 * and waits until the server reports both. It then opens FavoriteActivity and reads the names of
 * its rows. Deletion goes through the row's delete view, the FavoriteDeleteDialog and its first
 * menu entry. The test then waits for the server and the list to each drop to one item.
 * awaitServer polls the server's first page of up to twenty favourites until its ids equal the
 * expected list, in order.
 */
package com.kwai.mv.favorite

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.model.MvTemplate
import app.net.api.ApiClient
import app.net.api.ApiProvider
import app.template.remote.FavoriteHelper
import app.testing.ServerRule
import com.kwai.mv.R
import com.kwai.mv.home.template.india.TemplateLibraryActivityTest.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Favourites on the server stand-in: templates added with the app's favourite helper list on the
 * favourites screen (newest first); deleting one through its menu takes it off the list and the server.
 */
@RunWith(RobolectricTestRunner::class)
class FavoriteActivityTest {
    @get:Rule val server = ServerRule(pausedFrames = false)

    @Test
    fun addedFavoritesListAndADeletedOneLeavesTheServer() {
        // The backend records the code it sent, and the next line reads it back to verify.
        // blockingFirst waits for each call's first result.
        ApiClient.getService().sendPhoneCode("+1", "5550001").blockingFirst()
        ApiClient.getService().verifyPhoneCode("+1", "5550001", server.server.backend.sentCode("+1", "5550001")!!).blockingFirst()
        FavoriteHelper.addFavorite(MvTemplate().apply { id = 101 }, null, R.string.collect)
        // Waiting after each add settles the server state before the next add, so the expected
        // order is fixed.
        awaitServer(listOf(101L))
        FavoriteHelper.addFavorite(MvTemplate().apply { id = 103 }, null, R.string.collect)
        awaitServer(listOf(103L, 101L))

        val controller = Robolectric.buildActivity(FavoriteActivity::class.java).setup()
        val activity = controller.get()
        // More than one child means both rows are bound. The list view can exist before its data
        // arrives.
        val list = waitFor(activity) { activity.findViewById<RecyclerView>(R.id.recycler_view)?.takeIf { it.childCount > 1 } }
        // The first row is the newer favourite, id 103, named Candles. Id 101 is Heartbeat, which
        // is the one left after the delete.
        assertEquals(listOf("Candles", "Heartbeat"), names(list))

        list.getChildAt(0).findViewById<View>(R.id.favorite_delete_view).performClick()
        // Idling lets the dialog fragment commit so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        val menu = activity.supportFragmentManager.findFragmentByTag("FavoriteDeleteDialog") as DialogFragment
        // The first child of the menu's container is taken as the delete entry.
        menu.requireView().findViewById<ViewGroup>(R.id.container_layout).getChildAt(0).performClick()
        awaitServer(listOf(101L))
        assertEquals(listOf("Heartbeat"), names(waitFor(activity) { list.takeIf { it.childCount == 1 } }))
        controller.pause().stop().destroy()
    }

    /**
     * Reads name_view from each bound child in child order.
     */
    private fun names(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.name_view).text.toString() }

    /**
     * waitFor keeps polling while the block returns null. takeIf returns the ids only once the
     * server's list matches them exactly.
     */
    private fun awaitServer(ids: List<Long>) = app.testing.waitFor("the server's favourites $ids") {
        ids.takeIf { ApiProvider.getService().getFavoriteTemplates(0, 20, null).blockingFirst().items.map { it.id } == ids }
    }
}
