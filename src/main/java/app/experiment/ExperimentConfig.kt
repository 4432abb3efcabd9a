/*
 * Exposes experiment switches read from AbConfig, each through a lazyValue delegate whose block
 * converts the raw value by toBoolean, by getInt, or by comparing it with a fixed string.
 * defaultTag and experimentMap instead read AbConfig on every access, after ensureLoaded. The
 * remaining members are aliases that forward to these properties, and AppSwitches forwards the
 * home-tab ones.
 */
package app.experiment

import app.abtest.AbConfig
import app.web.util.YodaUtils.lazyValue
import java.util.HashMap

object ExperimentConfig {
    val exportQualityKey: Int by lazyValue {
        AbConfig.getInt("exportQualityKey")
    }

    /**
     * Fixed to false; it never consults AbConfig.
     */
    val isInSocialMode: Boolean by lazyValue { false }

    val isIndiaHomeTabEnabled: Boolean by lazyValue {
        // String.toBoolean is true only for "true" in any letter case; every other value gives
        // false.
        AbConfig.getValue("isIndiaHomeTabEnabled").toBoolean()
    }

    val indiaHomeTabGroup: String by lazyValue {
        AbConfig.getValue("home_tab_group")
    }

    /**
     * 视频流支持开关
     */
    val isVideoStreamEnabled: Boolean by lazyValue {
        AbConfig.getValue("video_stream_enabled").toBoolean()
    }

    val isZaoShareEnabled: Boolean by lazyValue {
        AbConfig.getValue("zaoEffectShareSwitch").toBoolean()
    }

    val isEditMenuTop: Boolean by lazyValue {
        AbConfig.getValue("isEditMenuTop").toBoolean()
    }

    val isTemplateVideoEnabled: Boolean by lazyValue {
        AbConfig.getValue("isTemplateVideoEnabled").toBoolean()
    }

    val canInsertVipTemplate: Boolean by lazyValue {
        AbConfig.getValue("homeVip").toBoolean()
    }

    val canShowExportedNativeAd: Boolean by lazyValue {
        AbConfig.getValue("saveShareAd").toBoolean()
    }

    val getBannerAdType: Int by lazyValue {
        AbConfig.getInt("adBanner")
    }

    val adTemplateShowTagType: String by lazyValue {
        AbConfig.getValue("templateShowTagType")
    }

    /**
     * The three shot_guide switches compare one key with distinct strings, so at most one is true;
     * for example "exp_2" enables only the guide tips.
     */
    val isUseEnabled: Boolean by lazyValue {
        AbConfig.getValue("shot_guide") == "exp"
    }

    val isShootCountDownEnabled: Boolean by lazyValue {
        AbConfig.getValue("shot_guide") == "exp_3"
    }

    val isShootGuideTipsEnabled: Boolean by lazyValue {
        AbConfig.getValue("shot_guide") == "exp_2"
    }

    val defaultTag: String get() {
        AbConfig.ensureLoaded()
        return AbConfig.json
    }

    /**
     * Returns a new HashMap copied from configMap, so a caller changing it leaves AbConfig's map
     * as it was.
     */
    val experimentMap: HashMap<String, String> get() {
        AbConfig.ensureLoaded()
        return HashMap<String, String>(AbConfig.configMap)
    }

    // The forms the callers read these switches by: through instance, as functions, and the
    // second-version names.
    val instance: ExperimentConfig get() = this

    /**
     * JvmStatic lets Java call the getter on the class without going through INSTANCE.
     */
    @JvmStatic
    val bannerAdType: Int get() = getBannerAdType

    val adTemplateShowTagType2: String get() = adTemplateShowTagType

    val isShootCountDownEnabled2: Boolean get() = isShootCountDownEnabled

    val isShootGuideTipsEnabled2: Boolean get() = isShootGuideTipsEnabled

    fun canShowExportedNativeAd(): Boolean = canShowExportedNativeAd

    fun canInsertVipTemplate(): Boolean = canInsertVipTemplate

    fun exportQualityIndex(): Int = exportQualityKey

    fun isVideoStreamEnabled2(): Boolean = isVideoStreamEnabled

    fun isTopMenuEnabled(): Boolean = isEditMenuTop

    /** The experiment tag the logs carry: the loaded config. */
    fun abTag(): String = defaultTag

    /** The home switches, read by the home tab config and the home router. */
    object AppSwitches {
        /**
         * Custom getters, so each read goes back to the outer property rather than storing a copy.
         */
        val isUseEnabled: Boolean get() = ExperimentConfig.isUseEnabled

        val isIndiaHomeTabEnabled: Boolean get() = ExperimentConfig.isIndiaHomeTabEnabled

        val indiaHomeTabGroup: String get() = ExperimentConfig.indiaHomeTabGroup
    }
}
