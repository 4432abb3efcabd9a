/*
 * Tests MaterialBankTabHostFragment added to Host, a FragmentActivity that records material picks.
 * ServerRule serves the categories and their pictures. The test waits for the pager adapter and
 * expects three tabs with the second one current. It then finds the list fragment whose "id"
 * argument is 1, waits for its two pictures and taps the second one.
 */
package com.kwai.photoselector.material

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.testing.ServerRule
import app.testing.waitFor
import com.braderia.gifshow.bean.MaterialItem
import com.kwai.mv.R
import common.app.selector.material.MaterialListFragment
import common.app.selector.material.MaterialPicker
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The material bank: history plus the server's categories as tabs; a category's pictures, picked by a tap. */
@RunWith(RobolectricTestRunner::class)
class MaterialBankTabHostFragmentTest {
    class Host : FragmentActivity(), MaterialPicker.Listener {
        val picked = mutableListOf<Uri>()
        /**
         * Only material picks are recorded; plain URI picks are ignored.
         */
        override fun onUriPicked(uri: Uri) {}
        override fun onMaterialPicked(uri: Uri, materialItem: MaterialItem) { picked += uri }
    }

    @get:Rule val server = ServerRule(pausedFrames = false)

    @Test
    fun categoriesBecomeTabsAndAPictureIsPicked() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val bank = MaterialBankTabHostFragment()
        // commitNow attaches the fragment at once, so its pager exists before the wait.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, bank).commitNow()

        waitFor("the tabs") { bank.mViewPager.adapter }
        assertEquals(3, bank.mViewPager.adapter!!.count)
        assertEquals(1, bank.mViewPager.currentItem)
        val hearts = bank.childFragmentManager.fragments.filterIsInstance<MaterialListFragment>()
            .single { it.requireArguments().getLong("id") == 1L }
        val list = hearts.requireView().findViewById<RecyclerView>(R.id.media_list)
        // Polls until the first cell is laid out and the adapter holds both pictures.
        waitFor("the pictures") { list.findViewHolderForAdapterPosition(0)?.takeIf { list.adapter?.itemCount == 2 } }
        assertEquals(2, list.adapter!!.itemCount)

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The tapped second picture is expected to be the server's media/icon.png.
        assertEquals(listOf(Uri.parse(server.server.url() + "media/icon.png")), host.picked)
    }
}
