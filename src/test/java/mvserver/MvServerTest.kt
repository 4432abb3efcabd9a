/*
 * Starts MvServer on port 0 from the files in stubs/server/data, publishes its URL as a system
 * property, and checks that the app's clients read and write through it. start clears ApiClient's
 * base URL after setting the property, and stop clears both and stops the server before the next
 * test. The tests cover paged lists, writes read back after signing in, and the error a wrong
 * phone code gets.
 */
package mvserver

import app.home.data.HomeApiService
import app.net.ApiException
import app.net.api.ApiClient
import app.net.api.ApiProvider
import app.net.retrofit.RetrofitFactory
import app.template.remote.TemplateApiService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The backend stand-in (stubs/server) started on a free port, the app pointed at it by the one
 * setting `mv.server`, and reached through the app's own clients (ApiClient, RetrofitFactory).
 */
@RunWith(RobolectricTestRunner::class)
class MvServerTest {
    private lateinit var server: MvServer

    @Before
    fun start() {
        // Port 0 lets the system pick a free port, and server.url() carries whichever port was
        // chosen.
        server = MvServer.start(0, File("stubs/server/data"))
        System.setProperty(MvServer.PROPERTY, server.url())
        // Setting the base URL to null here and in stop means no URL set by another test is kept.
        ApiClient.setBaseUrl(null)
    }

    @After
    fun stop() {
        System.clearProperty(MvServer.PROPERTY)
        ApiClient.setBaseUrl(null)
        server.stop()
    }

    @Test
    fun listsArePagedByCategoryAndCursor() {
        // With cursor 0 and a page of 2, the first call returns 501 and 502. Its returned cursor
        // then fetches the rest, 503, and a cursor of -1 marks that no page follows.
        val first = ApiClient.getService().getQuotes(1, 0, 2).blockingFirst()
        assertEquals(listOf(501L, 502L), first.quotes.map { it.mId })
        val rest = ApiClient.getService().getQuotes(1, first.pageInfo.cursor, 2).blockingFirst()
        assertEquals(listOf(503L), rest.quotes.map { it.mId })
        assertEquals(-1L, rest.pageInfo.cursor)

        val home = RetrofitFactory.instance.createRetrofit().create(HomeApiService::class.java)
        val love = home.getTemplatesByCategory(1, 10, 0, 20, true).blockingFirst()
        assertEquals(listOf(101L, 102L, 105L), love.items.map { it.id })
        // Every cover URL must begin with the server's own URL.
        assertTrue(love.items.all { it.coverUrl.startsWith(server.url()) })
    }

    @Test
    fun writesAreReadBack() {
        // The writes below run as the user signIn leaves signed in, id 1001.
        signIn("+1", "5550001")

        ApiClient.getService().sendComment(1002, 9001, "Lovely").blockingFirst()
        val comments = ApiClient.getService().fetchComments(9001, 0, 10).blockingFirst().comments
        // The new comment comes first, ahead of the two already in the data, and its author is
        // "Mia".
        assertEquals(listOf("Lovely", "So nice!", "Where is this?"), comments.map { it.comment })
        assertEquals("Mia", comments[0].userName)

        val retrofit = RetrofitFactory.instance.createRetrofit()
        retrofit.create(TemplateApiService::class.java).addFavorite(103).blockingFirst()
        // The favourite is added through RetrofitFactory's client and read back through
        // ApiProvider's, so both must reach the same server state.
        val favorites = ApiProvider.getService().getFavoriteTemplates(0, 10, null).blockingFirst()
        assertEquals(listOf(103L), favorites.items.map { it.id })
    }

    @Test
    fun aWrongCodeIsRefusedWithTheCodeTheAppChecks() {
        ApiClient.getService().sendPhoneCode("+1", "5550009").blockingFirst()
        // The wrong code is chosen from the code the server sent, so it differs from that code
        // whatever it is.
        val wrong = if (server.backend.sentCode("+1", "5550009") == "0000") "1111" else "0000"

        // test() with awaitDone collects the error instead of throwing as blockingFirst would, and
        // single() fails unless exactly one error arrived.
        val error = ApiClient.getService().verifyPhoneCode("+1", "5550009", wrong).test().awaitDone(10, java.util.concurrent.TimeUnit.SECONDS)
            .errors().single()
        assertEquals(100401, (error as ApiException).errorCode)
    }

    /**
     * The code is read from the server's backend, and !! fails the test if none was sent.
     */
    private fun signIn(country: String, phone: String) {
        ApiClient.getService().sendPhoneCode(country, phone).blockingFirst()
        val result = ApiClient.getService()
            .verifyPhoneCode(country, phone, server.backend.sentCode(country, phone)!!).blockingFirst()
        assertEquals(1001L, result.data!!.userId)
    }
}
