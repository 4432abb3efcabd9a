/*
 * Runs ApiClient against a JDK HttpServer on a free local port. Each test stores canned JSON per
 * path in answers, makes a call, then checks the decoded response and the recorded request lines.
 * start() must run before any call because it points the client's base URL at the server; stop()
 * puts the base URL back to its default and shuts the server down. Requests are recorded as
 * method, full URI and body, so both query strings and form fields can be checked.
 */
package app.net.api

import app.net.ApiException
import app.net.model.ActionResponse
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit

/**
 * ApiClient pointed at a server on this machine: the calls the login dialogs make reach their
 * paths with their fields, answers map into the first commit's beans, and a failed `result`
 * arrives as ApiException with the server's code (VerifyCodeClickListener tells 100401 apart).
 */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    private lateinit var server: HttpServer
    /**
     * Filled from the server's handler threads and read by the test thread, so writes are
     * synchronized on the list.
     */
    private val requests = mutableListOf<String>()
    /**
     * Maps a path to a JSON body; a path with no entry is answered with {"result":1}.
     */
    private val answers = mutableMapOf<String, String>()

    @Before
    fun start() {
        // Port 0 lets the system choose a free port, which is read back later from server.address.
        server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val path = exchange.requestURI.path
            // The app's start-up makes calls of its own (cold-start config, web package updates);
            // only the login and quote calls the tests make are kept.
            if (path.startsWith("/rest/mv/login/") || path.startsWith("/rest/mv/quote/")) {
                synchronized(requests) { requests += "${exchange.requestMethod} ${exchange.requestURI} $body" }
            }
            // The lookup uses the path without the query string, so one entry answers every query
            // on that path.
            val answer = (answers[path] ?: """{"result":1}""").toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The exact body length is sent, so the client reads a fixed-size body.
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        ApiClient.setBaseUrl("http://localhost:${server.address.port}/rest/")
    }

    @After
    fun stop() {
        ApiClient.setBaseUrl(null)
        server.stop(0)
    }

    @Test
    fun baseUrlIsASetting() {
        // Setting null is how the default base URL comes back, and stop() relies on the same
        // behaviour.
        ApiClient.setBaseUrl(null)
        assertEquals(ApiClient.DEFAULT_BASE_URL, ApiClient.getBaseUrl())
    }

    @Test
    fun sendPhoneCodePostsTheNumber() {
        val response: ActionResponse = ApiClient.getService().sendPhoneCode("+91", "9876543210").blockingFirst()

        assertTrue(response.isSuccess())
        // Form encoding turns "+91" into "%2B91". The list holds only this call because start-up
        // calls to other paths are not recorded.
        assertEquals(listOf("POST /rest/mv/login/phone/sendCode countryCode=%2B91&phone=9876543210"), requests)
    }

    @Test
    fun verifyAnswerMapsIntoPhoneVerifyResult() {
        answers["/rest/mv/login/phone/verify"] =
            """{"result":1,"data":{"token":"t1","userId":42,"user":{"name":"Ann","avatar":"a.png"}}}"""

        val response = ApiClient.getService().verifyPhoneCode("+91", "9876543210", "1234").blockingFirst()

        assertEquals("t1", response.data!!.token)
        assertEquals(42L, response.data!!.userId)
        assertEquals("a.png", response.data!!.user!!.avatar)
    }

    @Test
    fun wrongCodeArrivesAsApiException() {
        answers["/rest/mv/login/phone/verify"] = """{"result":100401,"error_msg":"wrong code"}"""

        // test() subscribes without blocking. Waiting up to 10 seconds for the terminal event lets
        // the error arrive from the network thread before errors() is read.
        val observer = ApiClient.getInstance().verifyPhoneCode("+91", "9876543210", "0000").test()
        observer.awaitTerminalEvent(10, TimeUnit.SECONDS)
        val error = observer.errors().single()

        assertTrue(error is ApiException)
        assertEquals(100401, (error as ApiException).errorCode)
        assertEquals("wrong code", error.errorMessage)
    }

    @Test
    fun quoteCatalogsAndPages() {
        answers["/rest/mv/quote/catalogs"] = """{"result":1,"data":[{"id":3,"name":"Love"}]}"""
        answers["/rest/mv/quote/list"] = """{"result":1,"quotes":[{"id":7,"text":"hi"}],"pageInfo":{"cursor":20}}"""

        val catalogs = ApiClient.get().getCatalogs().blockingFirst()
        val quotes = ApiClient.get().getQuotes(3, 0, 20).blockingFirst()

        assertEquals("Love", catalogs.items[0].name)
        assertEquals(7L, quotes.quotes[0].mId)
        assertEquals(20L, quotes.pageInfo.cursor)
        // requests[0] is the catalogs call, so the quote call sits at index 1; getQuotes(3, 0, 20)
        // must put catalogId, startCursor and size into the query in that order.
        assertTrue(requests[1].startsWith("GET /rest/mv/quote/list?catalogId=3&startCursor=0&size=20"))
    }
}
