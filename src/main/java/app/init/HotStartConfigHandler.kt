/*
 * Applies a hot-start response. It stores the URL set, stores and applies the commercialization
 * config, and hands the AB config to AdManager. When the response leaves out a config, the stored
 * value is used instead.
 */
package app.init

import app.ad.loader.AdManager
import app.ad.config.ColdStartConfigApplier
import app.net.model.ApiResponse
import app.util.ConfigStore
import app.util.SettingsStore
import com.braderia.gifshow.bean.HotStartResponse
import io.reactivex.functions.Consumer

/**
 * 热启动配置处理器
 */
object HotStartConfigHandler : Consumer<ApiResponse<HotStartResponse?>> {
    override fun accept(response: ApiResponse<HotStartResponse?>) {
        // The non-null assertion relies on NonNullFilter being applied upstream, as
        // HotStartConfigModule does.
        val data = response.data()!!

        data.mWhatsappUrls?.let { urls ->
            if (urls.isNotEmpty()) {
                // An absent or empty list leaves the previously stored set unchanged.
                val setForPreference = HashSet(urls)
                SettingsStore.prefs.edit().putStringSet("WhatsAppUrls", setForPreference).apply()
            }
        }

        // 保存商业化配置
        data.commercializationConfig?.let {
            ConfigStore.saveCommercializationConfig(it)
        }

        // 确保配置不为null（如果为null，使用之前保存的配置）
        val configToUse = data.commercializationConfig
            ?: ConfigStore.getCommercializationConfig()

        // The second argument is true exactly when the stored config is being reused because the
        // response had none.
        ColdStartConfigApplier.applyColdStartConfig(
            configToUse,
            data.commercializationConfig == null  // 标记是否使用之前保存的配置
        )

        // 如果 data.abConfig 为 null，使用之前保存的配置
        val abConfigToUse = data.abConfig
            ?: ConfigStore.getAbConfig()

        data.abConfig

        // 设置配置到 AdManager
        AdManager.abConfig = abConfigToUse
    }
}
