/*
 * Forwards the Google Mobile Ads AdListener callbacks to a KwaiAdListener, passing onAdLoaded on
 * as onLoaded and translating load failure codes.
 */
package app.ad.adapter

import app.ad.util.mapErrorCode
import com.google.android.gms.ads.AdListener
import xyz.fenverio.ad.common.listeners.KwaiAdListener

internal open class AdListenerAdapter(private val listener: KwaiAdListener) : AdListener() {
    override fun onAdOpened() {
        listener.onAdOpened()
    }

    override fun onAdClicked() {
        listener.onAdClicked()
    }

    override fun onAdLoaded() {
        listener.onLoaded()
    }

    /**
     * mapErrorCode converts the integer code before onError receives it.
     */
    override fun onAdFailedToLoad(errorCode: Int) {
        listener.onError(errorCode.mapErrorCode())
    }

    override fun onAdClosed() {
        listener.onAdClosed()
    }

    /**
     * Leaving the application is not forwarded, so the listener gets no call for it.
     */
    override fun onAdLeftApplication() {}

    override fun onAdImpression() {
        listener.onAdImpression()
    }
}
