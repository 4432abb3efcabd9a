package com.kwai.mv.activity

import android.os.Looper
import app.library.feed.LibraryFeedFragment
import app.library.feed.favorites.FavoriteFeedFragment
import app.net.api.ApiClient
import mvserver.MvServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The old library screen: the collection and the server's categories as tabs, a category's templates on its page, a tab tap turning the pages. */
@RunWith(RobolectricTestRunner::class)
class LibraryTabHostActivityV2Test {
    private lateinit var server: MvServer

    @Before
    fun start() {
        server = MvServer.start(0, File("stubs/server/data"))
        System.setProperty(MvServer.PROPERTY, server.url())
        ApiClient.setBaseUrl(null)
    }

    @After
    fun stop() {
        System.clearProperty(MvServer.PROPERTY)
        ApiClient.setBaseUrl(null)
        server.stop()
    }

    private fun waitFor(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (!check() && System.currentTimeMillis() < deadline)
    }

    @Test
    fun categoriesBecomeTabsWithTheirTemplatesAndATabTurnsThePages() {
        val activity = Robolectric.buildActivity(LibraryTabHostActivityV2::class.java).setup().visible().get()

        waitFor { activity.mViewPager.adapter != null }
        assertEquals(listOf("Collect", "Love", "Birthday", "Travel", "Premium"), activity.mTabHost.tabs.map { it.title })
        assertTrue(activity.fragments[0] is FavoriteFeedFragment)
        assertEquals(1, activity.mViewPager.currentItem)

        val love = activity.fragments[1] as LibraryFeedFragment
        waitFor { (love.originAdapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("Heartbeat", "Two of us", "Postcard"), love.originAdapter.items.map { it.name })

        waitFor { activity.mTabHost.findViewHolderForAdapterPosition(3) != null }
        activity.mTabHost.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, activity.mViewPager.currentItem)
        assertEquals(3, activity.mTabHostCompress.selecteIndex)
    }
}
