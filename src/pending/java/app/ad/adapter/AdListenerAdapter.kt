package app.ad.adapter

import app.ad.util.mapErrorCode
import e.l.b.e.a.b
import xyz.fenverio.ad.common.listeners.KwaiAdListener

/**
 * Forwards SDK callbacks to listener. Error codes are mapped before they are forwarded.
 */
internal open class AdListenerAdapter(private val listener: KwaiAdListener) : b() {
    override fun e() {
        listener.onAdOpened()
    }

    override fun onAdClicked() {
        listener.onAdClicked()
    }

    override fun d() {
        listener.onLoaded()
    }

    override fun a(errorCode: Int) {
        listener.onError(errorCode.mapErrorCode())
    }

    override fun a() {
        listener.onAdClosed()
    }

    /**
     * This callback is not forwarded to listener.
     */
    override fun c() {}

    override fun b() {
        listener.onAdImpression()
    }
}
