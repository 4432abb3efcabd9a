/*
 * Shows a web page in the Yoda web container and adds app-specific native features to it. The
 * Launcher companion builds the start intent. onCreate registers seven bridge function objects on
 * the page's JavaScript bridge and extends its user agent. onActivityResult passes each result on
 * to listeners added through addResultListener.
 */
package com.kwai.mv.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import app.AppConfig
import base.common.app.client.ClientInfo
import app.util.ResourceUtils
import app.permission.PermissionRequester
import app.permission.impl.PermissionRequesterImpl
import base.common.app.web.bridge.ActivityBridgeFunction
import base.common.app.web.bridge.BridgeMessage
import base.common.app.web.bridge.ContextBridgeFunction
import base.common.app.web.bridge.HostBridgeFunction
import base.common.app.web.bridge.PageBridgeFunction
import base.common.app.web.bridge.ResultBridgeFunction
import base.common.app.web.bridge.ScreenBridgeFunction
import base.common.app.web.bridge.WebViewBridgeFunction
import app.core.hybrid.entity.LaunchModel
import base.common.tools.text.format.ColorFormatUtils
import app.service.ServiceLocator
import com.kwai.mv.R
import com.kwai.yoda.v2.YodaWebViewActivity

class MvWebActivity : YodaWebViewActivity() {

    override fun s(): Int {
        return R.layout.activity_webview
    }

    companion object Launcher {
        /**
         * The title bar color is main_color converted to a hex string, and the model travels as
         * the "model" extra. FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-Activity
         * context.
         */
        fun createIntent(context: Context, url: String, title: String?, subtitle: String?): Intent {
            val launchModel = LaunchModel.Builder(url)
                    .setTitle(title)
                    .setSubtitle(subtitle)
                    .setColor(ColorFormatUtils.colorToHex(ResourceUtils.getColor(R.color.main_color)))
                    .build()
            return Intent(context, MvWebActivity::class.java).apply {
                putExtra("model", launchModel)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }

    /**
     * Filled only by addResultListener and never emptied here, so each listener stays for the
     * activity's whole life.
     */
    private val resultListeners = mutableListOf<OnActivityResultListener>()

    /**
     * Passes the message's namespace and command, together with the message itself, to the web
     * view's JavaScript bridge.
     */
    private fun registerBridgeHandler(message: BridgeMessage) {
        yodaController.webView.javascriptBridge.a(message.getNamespace(), message.getCommand(), message)
    }

    /**
     * Each listener is called in the order it was added. The Boolean it returns is not checked, so
     * one listener handling a result does not stop the rest.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (listener in resultListeners) {
            listener.handleActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no controller or web view there is nothing to attach bridges to, so the activity
        // closes and skips the rest of setup.
        if (yodaController == null || yodaController.webView == null) {
            finish()
            return
        }

        registerBridgeHandler(WebViewBridgeFunction(yodaController.webView))
        registerBridgeHandler(ActivityBridgeFunction(yodaController.webView, this))
        registerBridgeHandler(PageBridgeFunction(yodaController.webView))
        registerBridgeHandler(HostBridgeFunction(yodaController.webView, this))
        registerBridgeHandler(ContextBridgeFunction(yodaController.webView, this))
        registerBridgeHandler(ScreenBridgeFunction(yodaController.webView, this))
        registerBridgeHandler(ResultBridgeFunction(yodaController.webView, this))

        val webView: WebView = yodaController.webView
        // The tag is appended to the existing user agent rather than replacing it. For example, it
        // yields "<default UA> MvMaster/<versionName> (<tag>; india)" when
        // AppConfig.isInternational is false.
        webView.settings?.let { s ->
            val ua = " MvMaster/${AppConfig.versionName} (${ClientInfo.userAgentTag()}; " +
                    "${if (AppConfig.isInternational) "international" else "india"})"
            s.userAgentString = s.userAgentString + ua

        }
    }

    /**
     * Resets the permission requester's timestamp to 0 when the activity is destroyed. The cast
     * requires the located service to be a PermissionRequesterImpl.
     */
    override fun onDestroy() {
        super.onDestroy()
        (ServiceLocator.get(PermissionRequester::class.java) as PermissionRequesterImpl).setTimestamp(0L)
    }

    interface OnActivityResultListener {
        fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
    }

    fun addResultListener(listener: OnActivityResultListener) {
        resultListeners += listener
    }

}
