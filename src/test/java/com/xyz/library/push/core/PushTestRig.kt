package com.xyz.library.push.core

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import app.util.UriUtils
import com.sun.net.httpserver.HttpServer
import com.xyz.library.push.core.model.bean.XPushMessage
import push.client.model.ChannelId
import push.client.model.PushInterceptResult
import push.core.contract.ChannelProvider
import push.core.contract.PushListener
import push.core.contract.PushTag
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * XPush set up as the start-up module (PushInitModule, still pending) does it: XPush.initialize
 * with the app's push config and channel callback, here with the push server on this machine.
 * XPush initializes once per process and the push services keep the host they were built with,
 * so the server and the config live as long as the test run.
 */
object PushTestRig {
    /** "METHOD path body" of each token call the push server got. */
    val tokenCalls = CopyOnWriteArrayList<String>()
    /** How often the push library said a token was registered. */
    val registered = AtomicInteger()

    private val server: HttpServer by lazy {
        HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            createContext("/") { exchange ->
                val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
                if (exchange.requestURI.path.startsWith("/rest/push/token/")) {
                    tokenCalls += "${exchange.requestMethod} ${exchange.requestURI.path} $body"
                }
                val answer = """{"result":1}""".toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(200, answer.size.toLong())
                exchange.responseBody.use { it.write(answer) }
            }
            start()
        }
    }

    private val pushCallback = object : ChannelProvider {
        override fun channelId(channelId: Int): String = ChannelId.DEFAULT.getValue()

        override fun createIntent(uri: String): Intent =
            Intent(XPush.globalContext, Activity::class.java).setData(UriUtils.parse(uri))

        override fun intercept(message: XPushMessage) = PushInterceptResult.DO_NOT_INTERCEPT

        override fun normalize(index: Int) = index
    }

    private val config = object : PushListener {
        override val channelProvider: ChannelProvider = pushCallback
        override fun isHomeActivity(activity: Class<out Activity>) = false
        override fun userId() = 42L
        override fun userName() = "ann"
        override fun isDebug() = false
        override fun isLogin() = true
        override fun isPushEnabled() = true
        override fun baseUrl() = "http://localhost:${server.address.port}/"
        override fun pushTag(): PushTag? = null
        override fun onRegistered() {
            registered.incrementAndGet()
        }
    }

    fun start(app: Application) {
        // The app's start-up (PushInitModule) has initialized the library with its own config: the
        // rig initializes it again with the test server's, as a fresh process would.
        XPush::class.java.getDeclaredField("mHasInitialized").apply { isAccessible = true }.setBoolean(null, false)
        XPush.initialize(app, config)
        XPush.globalContext = app
        tokenCalls.clear()
    }

    /** Runs the main looper until [get] answers, for at most five seconds. */
    fun <T> await(get: () -> T?): T {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
