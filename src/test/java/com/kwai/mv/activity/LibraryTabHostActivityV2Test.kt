package com.kwai.mv.activity

import android.os.Looper
import app.library.feed.LibraryFeedFragment
import app.library.feed.favorites.FavoriteFeedFragment
import app.net.api.ApiClient
import app.testing.waitFor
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

    @Test
    fun categoriesBecomeTabsWithTheirTemplatesAndATabTurnsThePages() {
        val activity = Robolectric.buildActivity(LibraryTabHostActivityV2::class.java).setup().visible().get()

        waitFor("the tabs") { activity.mViewPager.adapter }
        assertEquals(listOf("Collect", "Love", "Birthday", "Travel", "Premium"), activity.mTabHost.tabs.map { it.title })
        assertTrue(activity.fragments[0] is FavoriteFeedFragment)
        assertEquals(1, activity.mViewPager.currentItem)

        val love = activity.fragments[1] as LibraryFeedFragment
        waitFor("the templates") { love.originAdapter?.takeIf { it.itemCount > 0 } }
        assertEquals(listOf("Heartbeat", "Two of us", "Postcard"), love.originAdapter.items.map { it.name })

        waitFor("the fourth tab") { activity.mTabHost.findViewHolderForAdapterPosition(3) }
        activity.mTabHost.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, activity.mViewPager.currentItem)
        assertEquals(3, activity.mTabHostCompress.selecteIndex)
    }
}
