package app.experiment

import app.abtest.AbConfig
import app.web.util.lazyValue
import java.util.HashMap

object ExperimentConfig {
    val exportQualityKey: Int by lazyValue {
        AbConfig.getInt("exportQualityKey")
    }

    /**
     * Always false; AbConfig is never consulted.
     */
    val isInSocialMode: Boolean by lazyValue { false }

    val isIndiaHomeTabEnabled: Boolean by lazyValue {
        // toBoolean is true only for "true" in any case; an empty or other value gives false.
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
     * Three flags compare shot_guide to different values, so one value enables at most one of
     * them.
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

    /**
     * Not cached: every read calls ensureLoaded first.
     */
    val defaultTag: String get() {
        AbConfig.ensureLoaded()
        return AbConfig.json
    }

    val experimentMap: HashMap<String, String> get() {
        AbConfig.ensureLoaded()
        // Returns a copy, so changing the result leaves AbConfig.configMap unchanged.
        return HashMap<String, String>(AbConfig.configMap)
    }
}
