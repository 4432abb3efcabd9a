package app.message.util

import app.message.ClientConfig
import app.message.UploadManager
import app.testing.awaitStartupModules
import com.kwai.chat.sdk.signal.KwaiSignalManager
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uploader.core.CloseReason
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * A chat's file upload (FileUploadHelper) against servers on this machine (the settings im.rest.url
 * and ksuploader.url): it asks the IM server for an upload token as the signed-in user, with the
 * file's name, length and MD5; the uploader then sends the file, and the listener hears the uri
 * the token server gave, or the code of the step that was refused.
 */
@RunWith(RobolectricTestRunner::class)
class FileUploadHelperTest {
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var server: HttpServer
    private val requests = mutableListOf<String>()
    private var tokenStatus = 200
    private var tokenAnswer = ""
    private var uploadStatus = 200

    @Before
    fun start() {
        // The app's async start-up modules run on their own thread (ImInitModule signs the IM user
        // in from the app's login, with app id 0): let them finish before the test signs its user in.
        awaitStartupModules()
        server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.ISO_8859_1)
            val h = exchange.requestHeaders
            val token = exchange.requestURI.path == "/rest/v2/applyToken"
            synchronized(requests) {
                requests += if (token) {
                    listOf("user-id", "service-token", "app-id", "target", "chat-type", "download-verify-type",
                        "origin-name", "file-type", "file-len", "Content-Md5", "sub-biz")
                        .joinToString(" ", "token ") { "$it=${h.getFirst(it)}" }
                } else {
                    "${exchange.requestURI.path} $body"
                }
            }
            val answer = (if (token) tokenAnswer else """{"ok":true}""").toByteArray()
            exchange.sendResponseHeaders(if (token) tokenStatus else uploadStatus, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        val base = "http://localhost:${server.address.port}"
        System.setProperty("im.rest.url", "$base/")
        System.setProperty("ksuploader.url", "$base/api/upload")
        tokenAnswer = """{"code":0,"endPoints":[{"ip":"localhost","port":${server.address.port},"protocol":"http"}],""" +
            """"token":"ft1","uri":"ks://chat/f1"}"""
        KwaiSignalManager.init(RuntimeEnvironment.getApplication(), KwaiSignalManager.ClientAppInfo(7))
        KwaiSignalManager.login(KwaiSignalManager.ClientUserInfo("42"))
        ClientConfig.getInstance().serviceToken = "st"
    }

    @After
    fun stop() {
        System.clearProperty("im.rest.url")
        System.clearProperty("ksuploader.url")
        KwaiSignalManager.login(KwaiSignalManager.ClientUserInfo(null))
        ClientConfig.getInstance().serviceToken = null
        server.stop(0)
    }

    /** Uploads the file and answers what the listener heard last: "ok <uri>" or "failed <code>". */
    private fun upload(text: String, bind: Boolean = true): String {
        val file = folder.newFile("note é.txt").apply { writeText(text) }
        val events = LinkedBlockingQueue<String>()
        val listener = object : UploadManager.UploadListener {
            override fun onStart() { events += "start" }
            override fun onSuccess(resourceId: String) { events += "ok $resourceId" }
            override fun onFailure(errorCode: Int) { events += "failed $errorCode" }
        }
        FileUploadHelper.uploadFile("chat", "u99", 0, bind, file.path, listener)
        var last = events.poll(10, TimeUnit.SECONDS)
        if (last == "start") last = events.poll(10, TimeUnit.SECONDS)
        return last ?: "nothing"
    }

    private fun md5(text: String) = Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(text.toByteArray()))

    @Test
    fun uploadsTheFileAndReportsTheTokenServersUri() {
        assertEquals("ok ks://chat/f1", upload("hello file"))

        assertEquals("token user-id=42 service-token=st app-id=7 target=u99 chat-type=0 download-verify-type=1 " +
            "origin-name=note+%C3%A9.txt file-type=.txt file-len=10 Content-Md5=${md5("hello file")} sub-biz=chat",
            requests[0])
        val sent = requests[1]
        assertTrue(sent, sent.startsWith("/api/upload "))
        assertTrue(sent, sent.contains("hello file"))
        // the resume token: the file's MD5 and the user
        assertTrue(sent, sent.contains("${md5("hello file")}_42"))
        assertEquals(2, requests.size)
    }

    @Test
    fun aKnownFileSucceedsWithoutUploading() {
        tokenAnswer = """{"code":5,"uri":"ks://chat/known"}"""

        assertEquals("ok ks://chat/known", upload("hello file", bind = false))
        assertTrue(requests.single().contains("download-verify-type=0"))
    }

    @Test
    fun aRefusalReportsTheStepsCode() {
        uploadStatus = 500
        assertEquals("failed ${CloseReason.KSUploaderCloseReason_ServerError.value()}", upload("a"))

        folder.root.listFiles()!!.forEach { it.delete() }
        synchronized(requests) { requests.clear() }
        tokenStatus = 403
        assertEquals("failed 1008", upload("b"))
        assertEquals(1, requests.size)
    }
}
