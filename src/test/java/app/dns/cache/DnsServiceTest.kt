/*
 * Each test starts a JDK HttpServer on localhost, on port 0 so the system picks a free port. The
 * server answers every path with the same two-address body and the status held in status, and
 * records each request URI. Tests build DnsService with IRpcService's builder, call queryDns
 * through query, and block on the Recorder's latch before checking what the callbacks received.
 * stop clears the host override and stops the server.
 */
package app.dns.cache

import com.android.kwai.foundation.network.IRpcService
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * DnsService (an IRpcService) answered by a server on this machine: the request path and query
 * come from its annotations, DnsDeserializer parses the "ip;ip" body and DNSLogicRec accepts it.
 */
@RunWith(RobolectricTestRunner::class)
class DnsServiceTest {
    private lateinit var server: HttpServer
    private val queries = mutableListOf<String>()
    /**
     * The handler reads this for every request, so a test changes it before it queries.
     */
    private var status = 200

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/") { exchange ->
            synchronized(queries) { queries += exchange.requestURI.toString() }
            val body = "1.2.3.4;5.6.7.8".toByteArray()
            exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            // The length given is the body's size, so the client reads exactly these bytes.
            exchange.sendResponseHeaders(status, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @After
    fun stop() {
        IRpcService.setHostOverride(null)
        server.stop(0)
    }

    private fun host() = "http://localhost:${server.address.port}/"

    /**
     * onComplete is the only callback that releases the latch. The fields read after await
     * therefore rely on onSuccess or onFailure arriving before onComplete.
     */
    private class Recorder : IRpcService.Callback {
        val done = CountDownLatch(1)
        var success: Any? = null
        var failure: Exception? = null
        var completed: Boolean? = null
        override fun onSuccess(response: Any?) { success = response }
        override fun onFailure(e: Exception, response: Any?) { failure = e }
        override fun onComplete(success: Boolean) { completed = success; done.countDown() }
    }

    private fun query(service: DnsService, domain: String): Recorder {
        val recorder = Recorder()
        service.queryDns(domain, recorder)
        // await returns false after 10 seconds, which fails the test instead of hanging it.
        assertTrue(recorder.done.await(10, TimeUnit.SECONDS))
        return recorder
    }

    @Test
    fun resolvesThroughTheAnnotatedCall() {
        val service = IRpcService.newBuilder().host(host()).rpcService(DnsService::class.java).build() as DnsService
        val recorder = query(service, "example.com")

        // The "/d" path and the "dn" query parameter come from DnsService's annotations; the list
        // also shows that exactly one request was made.
        assertEquals(listOf("/d?dn=example.com"), queries)
        assertEquals(true, recorder.completed)
        val addresses = (recorder.success as DnsAddresses).addresses
        assertEquals(listOf(InetAddress.getByName("1.2.3.4"), InetAddress.getByName("5.6.7.8")), addresses)
    }

    @Test
    fun aServerErrorIsAFailure() {
        // With status 500 the same body is sent, yet the call must complete with false and report
        // a failure.
        status = 500
        val service = IRpcService.newBuilder().host(host()).rpcService(DnsService::class.java).build() as DnsService
        val recorder = query(service, "example.com")

        assertEquals(false, recorder.completed)
        assertTrue(recorder.failure != null)
    }

    @Test
    fun theHostSettingReplacesTheBuiltInHost() {
        IRpcService.setHostOverride(host())
        // The ".invalid" domain is reserved and never resolves. The request still reaching the
        // local server shows the override took the place of the builder's host.
        val service = IRpcService.newBuilder().host("http://dns.invalid/").rpcService(DnsService::class.java).build() as DnsService
        val recorder = query(service, "a.test")

        assertEquals(listOf("/d?dn=a.test"), queries)
        assertEquals(true, recorder.completed)
    }
}
