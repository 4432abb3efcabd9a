/*
 * Stores a fetched remote config to the cache file, then in memory; nothing happens on null, and
 * write failures are only logged.
 */
package ad.config.manager

import adsdk.lib.core.api.platform.util.adLog

class RemoteConfigFetcher {

  suspend fun fetch() {
    AdConfigManager.fetchRemote()?.let {
      try {
        AdConfigManager.writeCacheFile(it, AdConfigManager.getCacheFile())
        AdConfigManager.cachedConfig = it
      } catch (th: Throwable) {
        adLog("获取网络配置失败：$th")
      }
    }
  }
}
