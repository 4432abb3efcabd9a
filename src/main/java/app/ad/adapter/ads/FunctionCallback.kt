package app.ad.adapter.ads

import com.google.android.gms.ads.rewarded.OnAdMetadataChangedListener

/**
 * supports kotlin lambda
 */
class FunctionCallback(private val function: () -> Unit) : OnAdMetadataChangedListener {
    /**
     * Calls the lambda each time the ad metadata changes.
     */
    override fun onAdMetadataChanged() {
        function()
    }
}
