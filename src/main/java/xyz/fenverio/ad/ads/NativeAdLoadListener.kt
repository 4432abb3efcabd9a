package xyz.fenverio.ad.ads

import com.google.android.gms.ads.AdRequest
import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.common.listeners.exception.AdLoadError

/**
 * The native-ad listener of the export screen's ad card (NativeAd.NativeAdLoadListener where it
 * is called): load success or failure, then impression and click. The outlink callbacks are for
 * ads that open a link outside the app; the ads served through KwaiAdListener never report them.
 */
interface NativeAdLoadListener {
    fun onError(errorCode: Int)

    fun onSuccess()

    fun onAdImpression()

    fun onAdClick()

    fun onOutlinkLaunched()

    fun onOutlinkError()
}

/** Loads the ad, passing its KwaiAdListener events on to [listener]. */
fun NativeAd.load(listener: NativeAdLoadListener) {
    load(object : KwaiAdListener() {
        override fun onLoaded() = listener.onSuccess()

        override fun onError(error: AdLoadError) = listener.onError(errorCode(error))

        override fun onAdImpression() = listener.onAdImpression()

        override fun onAdClicked() = listener.onAdClick()
    })
}

/** The AdMob error code of a load failure (the AdRequest.ERROR_CODE_* values); 0, internal, for the SDK's own reasons. */
private fun errorCode(error: AdLoadError): Int = when (error) {
    AdLoadError.InvalidRequest -> AdRequest.ERROR_CODE_INVALID_REQUEST
    AdLoadError.NetworkError -> AdRequest.ERROR_CODE_NETWORK_ERROR
    AdLoadError.NoAd -> AdRequest.ERROR_CODE_NO_FILL
    else -> AdRequest.ERROR_CODE_INTERNAL_ERROR
}
