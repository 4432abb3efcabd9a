/*
 * Keeps the configuration sections of a cold-start response as JSON strings in a key-value store
 * named "cold_start_config" and decodes them back with Gson on request. saveColdStartResponse
 * writes each section under its own key, and each getter reads that key, substituting "{}" or "[]"
 * when it has never been written. The getters therefore depend on saveColdStartResponse having run
 * in this or an earlier launch to return server values. A new Gson instance is created for every
 * read and write.
 */
package app.util

import app.storage.KvStorage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.braderia.gifshow.bean.ABConfig
import com.braderia.gifshow.bean.ColdStartResponse
import com.braderia.gifshow.bean.CommercializationConfig
import com.braderia.gifshow.bean.ExploreTabConfig
import com.braderia.gifshow.bean.FeatureRedDotConfig
import com.braderia.gifshow.bean.PendantConfig
import com.braderia.gifshow.bean.RateConfig
import com.braderia.gifshow.bean.SpecialGuideConfig
import com.braderia.gifshow.bean.VideoPreloadConfig

/**
 * 负责配置存取
 *
 */
object ConfigStore {

    fun saveCommercializationConfig(config: CommercializationConfig) {
        preferences.edit().putString("commercializationConfig", Gson().toJson(config)).apply()
    }

    /**
     * When nothing is stored, the "{}" default decodes to an instance built by Gson with no fields
     * set from JSON, not to null.
     */
    fun getCommercializationConfig(): CommercializationConfig {
        return Gson().fromJson<CommercializationConfig>(preferences.getString("commercializationConfig", "{}"), CommercializationConfigType().type)
    }

    fun getExploreTabConfig(): ExploreTabConfig? {
        return Gson().fromJson<ExploreTabConfig>(preferences.getString("exploreTabConfig", "{}"), ExploreTabConfigType().type)
    }

    fun getFeatureRedDotConfig(): FeatureRedDotConfig? {
        return Gson().fromJson<FeatureRedDotConfig>(preferences.getString("featureConfig", "{}"), FeatureRedDotConfigType().type)
    }

    fun getPendantConfig(): PendantConfig? {
        return Gson().fromJson<PendantConfig>(preferences.getString("pendantConfig", "{}"), PendantConfigType().type)
    }

    fun getRateConfig(): RateConfig? {
        return Gson().fromJson<RateConfig>(preferences.getString("rateConfig", "{}"), RateConfigType().type)
    }

    /**
     * With no stored hosts, the "[]" default decodes to an empty list.
     */
    fun getResizeHosts(): List<String?>? {
        return Gson().fromJson<List<String>>(preferences.getString("resizeHosts", "[]"), ResizeHostsType().type)
    }

    fun getSpecialGuideConfig(): SpecialGuideConfig? {
        return Gson().fromJson<SpecialGuideConfig>(preferences.getString("specialGuideConfig", "{}"), SpecialGuideConfigType().type)
    }

    fun getVideoPreloadConfig(): VideoPreloadConfig? {
        return Gson().fromJson<VideoPreloadConfig>(preferences.getString("videoPreloadConfig", "{}"), VideoPreloadConfigType().type)
    }

    fun getAbConfig(): ABConfig? {
        return Gson().fromJson<ABConfig>(preferences.getString("abConfig", "{}"), ABConfigType().type)
    }

    fun saveColdStartResponse(response: ColdStartResponse) {
        // A section that is null in the response is skipped, so the value saved by an earlier
        // response stays in place.
        val resizeHosts = response.resizeHosts
        if (resizeHosts != null) {
            preferences.edit().putString("resizeHosts", Gson().toJson(resizeHosts)).apply()
        }
        val rateConfig = response.rateConfig
        // Unlike the other sections, rateConfig is written even when null; Gson serializes null as
        // the text null, which getRateConfig then decodes back to null.
        preferences.edit().putString("rateConfig", Gson().toJson(rateConfig)).apply()
        val pendantConfig = response.pendantConfig
        if (pendantConfig != null) {
            preferences.edit().putString("pendantConfig", Gson().toJson(pendantConfig)).apply()
        }
        val commercializationConfig = response.commercializationConfig
        if (commercializationConfig != null) {
            // Goes through saveCommercializationConfig so the same key is used as by
            // getCommercializationConfig.
            saveCommercializationConfig(commercializationConfig)
        }
        val featureRedDotConfig = response.featureRedDotConfig
        if (featureRedDotConfig != null) {
            // Stored under "featureConfig", the key getFeatureRedDotConfig reads.
            preferences.edit().putString("featureConfig", Gson().toJson(featureRedDotConfig)).apply()
        }
        val videoPreloadConfig = response.videoPreloadConfig
        if (videoPreloadConfig != null) {
            preferences.edit().putString("videoPreloadConfig", Gson().toJson(videoPreloadConfig)).apply()
        }
        val exploreTabConfig = response.exploreTabConfig
        if (exploreTabConfig != null) {
            preferences.edit().putString("exploreTabConfig", Gson().toJson(exploreTabConfig)).apply()
        }
        val specialGuideConfig = response.specialGuideConfig
        if (specialGuideConfig != null) {
            preferences.edit().putString("specialGuideConfig", Gson().toJson(specialGuideConfig)).apply()
        }
        // 存储AB配置数据
        val abConfig = response.abConfig
        if (abConfig != null) {
            preferences.edit().putString("abConfig", Gson().toJson(abConfig)).apply()
        }
    }

    /**
     * Opened on first access, so neither saving nor reading touches KvStorage until then.
     */
    val preferences by lazy {
        KvStorage.open("cold_start_config")
    }


    /**
     * Each TypeToken subclass records its full generic type, which Gson needs to decode
     * List<String> and the config classes from a plain string.
     */
    private class ResizeHostsType : TypeToken<List<String>>()
    private class RateConfigType : TypeToken<RateConfig>()
    private class PendantConfigType : TypeToken<PendantConfig>()

    private class CommercializationConfigType : TypeToken<CommercializationConfig>()

    private class FeatureRedDotConfigType : TypeToken<FeatureRedDotConfig>()

    private class VideoPreloadConfigType : TypeToken<VideoPreloadConfig>()

    private class ExploreTabConfigType : TypeToken<ExploreTabConfig>()

    private class SpecialGuideConfigType : TypeToken<SpecialGuideConfig>()

    private class ABConfigType : TypeToken<ABConfig>()
}
