/*
 * Points the shared host setting at a local JDK HttpServer, then calls the feedback endpoint
 * through the API that RateDialogApiInitializer builds. start() must run before the call so the
 * request reaches the local port; stop() resets the host with null and stops the server. The
 * handler records each request URI and answers with whatever answer holds at that moment, which
 * lets a test swap in a failing body before calling.
 */
package app.rate.api

import app.net.ApiException
import app.net.ApiHost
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
 * The rate dialog's feedback call, built by RetrofitFactory, answered by a server on this machine
 * through the base-URL setting: the request keeps its path below /rest/, the answer maps into
 * ApiResponse, and a failed result arrives as ApiException.
 */
@RunWith(RobolectricTestRunner::class)
class RateDialogApiTest {
    private lateinit var server: HttpServer
    private val requests = mutableListOf<String>()
    /**
     * The default body is a success whose data is a plain string, read back as response.data.
     */
    private var answer = """{"result":1,"data":"thanks"}"""

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        // Only paths under this prefix are handled, and the recorded URI includes the query
        // string.
        server.createContext("/rest/mv/store/comment/") { exchange ->
            synchronized(requests) { requests += exchange.requestURI.toString() }
            val body = answer.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        ApiHost.set("http://localhost:${server.address.port}/rest/")
    }

    @After
    fun stop() {
        ApiHost.set(null)
        server.stop(0)
    }

    @Test
    fun feedbackReachesTheServerAndMapsTheAnswer() {
        val response = RateDialogApiInitializer.invoke().fetchFeedback(2, 5).blockingFirst()

        // Action 2 and score 5 travel as query parameters in that order, under the full /rest/
        // path.
        assertEquals(listOf("/rest/mv/store/comment/feedback?action=2&score=5"), requests)
        assertTrue(response.isSuccess())
        assertEquals("thanks", response.data)
    }

    @Test
    fun failedResultIsAnApiException() {
        answer = """{"result":109,"error_msg":"too often"}"""

        val observer = RateDialogApiInitializer.invoke().fetchFeedback(1, 1).test()
        // The error arrives through the observable rather than as a thrown exception, so the test
        // waits on the TestObserver for up to 10 seconds.
        observer.awaitTerminalEvent(10, TimeUnit.SECONDS)

        val error = observer.errors().single() as ApiException
        assertEquals(109, error.errorCode)
        assertEquals("too often", error.errorMessage)
        // One recorded request shows that the failed call was not sent again.
        assertEquals(1, requests.size)
    }
}
