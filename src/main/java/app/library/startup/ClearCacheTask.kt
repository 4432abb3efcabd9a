/*
 * Releases the native ads cached for page 0 when this presenter is destroyed.
 */
package app.library.startup

import app.ad.model.NativeAdCache
import app.view.BasePresenter

class ClearCacheTask : BasePresenter<Any, Any>() {

    override fun onDestroy() {
        NativeAdCache.destroyPageAds(0)
    }
}
