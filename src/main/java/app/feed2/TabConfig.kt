/*
 * Fixed list of feed tabs read by PhotoTabFragment. The second tab's title depends on
 * AppConfig.exploreEnabled as it stands when this object is first accessed.
 */
package app.feed2

import app.AppConfig
import app.resources2.StringResIds
import app.util.ResourceUtils

object TabConfig {

    // -1 为关注页, 16 为热门页
    val tabItems: List<TabItem> = listOf(
            TabItem(-1,
                    ResourceUtils.getString(StringResIds.follow)),

            TabItem(16,
                    ResourceUtils.getString(if (AppConfig.exploreEnabled) StringResIds.explore else StringResIds.mv_status)))

    val tabs: List<TabItem> = tabItems
}
