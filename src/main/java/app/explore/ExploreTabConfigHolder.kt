/*
 * Process-wide slot for the explore tab config, null until something assigns it.
 */
package app.explore

import com.braderia.gifshow.bean.ExploreTabConfig

object ExploreTabConfigHolder {
    var config: ExploreTabConfig? = null
}
