package app.ad.model

import xyz.fenverio.ad.ads.NativeAd
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 原生广告缓存
 */
object NativeAdCache{

    // 使用 ConcurrentHashMap 和 CopyOnWriteArrayList 来存储广告
    private val adCache = ConcurrentHashMap<Long, ConcurrentHashMap<Long, CopyOnWriteArrayList<NativeAd>>>()

    /**
     * 添加广告到缓存
     * @param page 页面
     * @param tabId 标签页ID
     * @param ad 原生广告
     */
    fun addAd(page: Long, tabId: Long, ad: NativeAd) {
        // 确保外部Map存在
        var tabAds = adCache[page]
        // A new page gets its tab list already holding the ad, so the contains check below skips a
        // second add.
        if (tabAds == null) {
            tabAds = ConcurrentHashMap<Long, CopyOnWriteArrayList<NativeAd>>()
            tabAds[tabId] = CopyOnWriteArrayList<NativeAd>().also { it.add(ad) }
            adCache[page] = tabAds
        }
        // 确保内部List存在
        var ads = tabAds[tabId]
        if (ads == null) {
            ads = CopyOnWriteArrayList<NativeAd>()
            tabAds[tabId] = ads
        }
        // 如果广告对象不存在于List中，则添加
        if (!ads.contains(ad)) {
            // Equal ads are stored once, so the inserted count is a count of distinct ads.
            ads.add(ad)
        }
    }

    /**
     * 获取已插入的广告数量
     * @param page 页面
     * @param tabId 标签页ID
     * @return Int
     */
    fun getInsertedCount(page: Long, tabId: Long): Int {
        val tabAds = adCache[page]?.get(tabId)
        // An unknown page or tab counts as 0.
        return tabAds?.size ?: 0
    }

    /**
     * 移除指定标签页的广告
     * @param page 页面
     * @param tabId 标签页ID
     */
    fun removeTabAds(page: Long, tabId: Long) {
        // Ads are destroyed before the list is cleared and the tab key removed; an unknown page
        // does nothing.
        adCache[page]?.apply {
            val ads = this[tabId]
            ads?.forEach { ad ->
                ad.destroy()
            }
            ads?.clear()
            this.remove(tabId)
        }
    }

    /**
     * 销毁指定页面的广告
     * @param page 页面
     */
    fun destroyPageAds(page: Long) {
        val tabAds = adCache[page]
        tabAds?.forEach { (key, _) ->
            val ads = tabAds[key]
            ads?.forEach { ad ->
                ad.destroy()
            }
            ads?.clear() // 清理广告列表
        }
        // The page key stays in the map as an empty map, so a later addAd for this page reuses it.
        tabAds?.clear() // 清理页面缓存
    }
}
