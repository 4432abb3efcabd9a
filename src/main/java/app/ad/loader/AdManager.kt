package app.ad.loader

import ad.config.manager.AdConfigManager
import android.os.Build
import app.AppConfig
import app.ad.R
import app.experiment.ExperimentConfig
import app.mv.template.TemplateAdSlot
import app.util.ResourceUtils
import com.braderia.gifshow.bean.ABConfig
import com.braderia.gifshow.bean.CategoryAdConfigModel
import com.braderia.gifshow.bean.CategoryAdModel
import xyz.fenverio.ad.KwaiAd

/**
 * 模板广告工具类.
 *
 * 主要提供 [TemplateAdSlot] 广告位相关的支持能力.
 */
object AdManager {

    /**
     * 全局广告开关
     */
    var adGlobalEnabled = true

    /**
     * 广告功能开关, 开启时不受系统版本限制
     */
    var adEnabled: Boolean = false

    /**
     * 各分类的广告配置列表
     */
    var adModels: List<CategoryAdModel> = emptyList()

    /**
     * 单次显示广告数量限制
     */
    var showLimit = 1

    /**
     * AB 配置
     */
    var abConfig: ABConfig? = null

    /**
     * 广告数量
     */
    var adCount = 0

    /**
     * 原生广告超时时间, 为 0 时视为无效
     */
    var nativeAdTimeout = 0L

    /**
     * 各广告位 ID 是否仍可使用, 取用一次后置为 false
     */
    val adSwitches = mutableMapOf<String, Boolean>()

    /**
     * Only these two unit ids start usable. Any other id makes consumeNativeAdTimeout return -1.
     */
    init {
        adSwitches[TemplateAdSlot.NATIVE_EXPLORE.id] = true
        adSwitches[TemplateAdSlot.NATIVE.id] = true
    }

    /**
     * 是否支持广告
     */
    fun isAdSupported(): Boolean {
        // Any one flag is enough. SDK_INT > M means API 24 or later.
        return AppConfig.isDebug || adEnabled || Build.VERSION.SDK_INT > Build.VERSION_CODES.M
    }

    /**
     * 是否全局广告已开启
     */
    fun isAdGloballyEnabled(): Boolean {
        return adGlobalEnabled && isAdSupported()
    }

    /**
     * 激励广告未启用时, 允许直接开始制作
     */
    fun isRewardStartAllowed(): Boolean {
        return !isAdEnabledFor(TemplateAdSlot.REWARD_LIBRARY_START_MAKING)
    }

    /**
     * The ad query parameters of the category request: paid categories are left out while the
     * library's start-making reward ad is off.
     */
    fun getAdParams(): Map<String, String> =
        mapOf("excludePayCategory" to isAdDisabledFor(TemplateAdSlot.REWARD_LIBRARY_START_MAKING).toString())

    /**
     * 是否广告未启用
     */
    fun isAdDisabledFor(slot: TemplateAdSlot): Boolean {
        return !isAdEnabledFor(slot)
    }

    /**
     * 根据广告位开关, 判断当前广告是否启用
     */
    fun isAdEnabledFor(slot: TemplateAdSlot): Boolean {
        // All three checks must pass. Turning off adGlobalEnabled blocks every slot, whatever the
        // unit config says.
        return adGlobalEnabled && isAdSupported() && isAdUnitEnabled(slot.id)
    }

    /** The same check for a slot named by its unit id, and under the name other callers use. */
    fun isAdEnabledFor(unitId: String): Boolean = adGlobalEnabled && isAdSupported() && isAdUnitEnabled(unitId)
    fun isSlotEnabled(slot: TemplateAdSlot): Boolean = isAdEnabledFor(slot)
    fun canShowAd(slot: TemplateAdSlot): Boolean = isAdEnabledFor(slot)
    /** Without a slot: whether ads show at all (the export screen logs this before it asks for its native ad). */
    fun canShowAd(): Boolean = isAdGloballyEnabled()
    fun canAdLoading(slot: TemplateAdSlot): Boolean = isAdEnabledFor(slot)

    /** Kotlin callers name the object as AdManager.instance. */
    val instance: AdManager get() = this

    fun isAdUnitEnabled(unitId: String): Boolean {
        if (!isAdSupported()) return false
        // Before KwaiAd is initialized no config is read, so every unit counts as disabled.
        val config = if (KwaiAd.isInitialized) {
            AdConfigManager.getAdConfigByUnitId(unitId)
        } else {
            null
        }
        // A unit with no config counts as disabled.
        return config?.isEnable ?: false
    }

    /**
     * 获取广告标识文案
     * 0 -> VIP
     * 1 -> PRO
     * 2 -> 皇冠
     * 其他 -> VIP
     */
    fun getBadgeText(): String {
        val type = ExperimentConfig.instance.adTemplateShowTagType2
        return when (type) {
            "0" -> {
                ResourceUtils.getString(R.string.badge_vip)
            }
            "1" -> {
                ResourceUtils.getString(R.string.badge_pro)
            }
            "2" -> {
                // 这里需要设置为空，皇冠设置在 Icon
                ""
            }
            else -> {
                ResourceUtils.getString(R.string.badge_vip)
            }
        }
    }

    /**
     * 获取广告标识 Icon
     * 0 -> VIP
     * 1 -> PRO
     * 2 -> 皇冠
     * 其他 -> VIP
     */
    fun getBadgeIcon(): Int {
        val type = ExperimentConfig.instance.adTemplateShowTagType2
        return when (type) {
            "0" -> {
                R.drawable.template_badge_new_bg
            }
            "1" -> {
                R.drawable.template_badge_new_bg
            }
            "2" -> {
                R.drawable.ic_ad_crown
            }
            else -> {
                R.drawable.template_badge_new_bg
            }
        }
    }

    /**
     * 获取原生广告超时时间, 同时内部记录此次请求时该 ID 状态
     */
    fun consumeNativeAdTimeout(unitId: String): Long = when {
        // Each unit id yields at most one real timeout. Later calls return -1 until the switch is
        // set to true again.
        adSwitches[unitId] == true -> {
            // 模板广告 ID 单次有效, 需将记录设置为 false
            adSwitches[unitId] = false

            // A nativeAdTimeout of 0 is treated as unset and reported as -1. Either way the switch
            // is used up.
            if (nativeAdTimeout == 0L) -1L else nativeAdTimeout
        }
        else -> -1L
    }

    /**
     * Only the first tab with a matching tabId is read, and only its first config entry.
     */
    private fun firstCategoryConfig(tabId: Long): CategoryAdConfigModel? {
        return adModels.firstOrNull { it.tabId == tabId }?.categoryAdConfigModels?.getOrNull(0)
    }

    fun getAdMaxNumber(tabId: Long): Int = firstCategoryConfig(tabId)?.maxAdNumber ?: 0

    fun getAdInterval(tabId: Long): Int = firstCategoryConfig(tabId)?.interval ?: 0

    fun getInsertIndexOffset(tabId: Long): Int = firstCategoryConfig(tabId)?.insertIndexOffset ?: 0

    fun getAdUnitIdForTab(tabId: Long): String? = firstCategoryConfig(tabId)?.adUnitId

    /**
     * The unit id a request names for a slot's ads (the mask list's adId), or null while the slot's
     * ads are off, so the server is not told of an ad that will not show.
     */
    fun getAdUnitIdForTab(slot: TemplateAdSlot): String? = if (isAdEnabledFor(slot)) slot.id else null

    /**
     * With no config, -1 is returned here, while the other getters return 0 or null.
     */
    fun getFirstIndex(tabId: Long): Int = firstCategoryConfig(tabId)?.firstIndex ?: -1

    /**
     * 是否开启动态插入广告
     */
    fun isDynamicInsertEnabled(): Boolean {
        // Only the exact string "true" enables it. A null config or missing key reads as false.
        return abConfig?.configs?.get("isDynamicInsertAD") == "true"
    }

    /**
     * 广告是否一条都没有
     */
    fun isAdCountZero(): Boolean {
        return adCount == 0
    }

    /**
     * 单次显示广告数量是否为0
     */
    fun isShowLimitZero(): Boolean {
        return showLimit == 0
    }
}
