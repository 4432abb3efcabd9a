// Stand-in for the Yoda web bridge SDK's start-up settings (com.kwai.yoda.BridgeInitConfig), which
// cannot be had here. Plain settings with the SDK's defaults off: no web-view pool, no debug level,
// no global hosts or API lists. Only the members the app calls.
package com.kwai.yoda;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import io.reactivex.functions.Consumer;
import okhttp3.OkHttpClient;

public class BridgeInitConfig {
    private boolean webViewPoolEnable;
    private int debugLevel;
    private Consumer<String> debugLogConsumer = s -> { };
    private String deviceName = android.os.Build.MODEL;
    private Supplier<Collection<String>> globalCookieHosts = Collections::emptyList;
    private Collection<String> degradeCookieHosts = Collections.emptyList();
    private Supplier<Map<String, List<String>>> globalJsBridgeApiMap = Collections::emptyMap;
    private Map<String, List<String>> degradeJsBridgeApiMap = Collections.emptyMap();
    private OkHttpClient.Builder webProxyHttpClient;
    private boolean offlinePackageEnable;
    private boolean preloadWebViewEnable;

    public boolean isWebViewPoolEnable() {
        return webViewPoolEnable;
    }

    public int getDebugLevel() {
        return debugLevel;
    }

    public Consumer<String> getDebugLogConsumer() {
        return debugLogConsumer;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public Supplier<Collection<String>> getGlobalCookieHosts() {
        return globalCookieHosts;
    }

    public Collection<String> getDegradeCookieHosts() {
        return degradeCookieHosts;
    }

    public Supplier<Map<String, List<String>>> getGlobalJsBridgeApiMap() {
        return globalJsBridgeApiMap;
    }

    public Map<String, List<String>> getDegradeJsBridgeApiMap() {
        return degradeJsBridgeApiMap;
    }

    public OkHttpClient.Builder getWebProxyHttpClient() {
        return webProxyHttpClient;
    }

    public boolean isOfflinePackageEnable() {
        return offlinePackageEnable;
    }

    public void setOfflinePackageEnable(boolean enable) {
        offlinePackageEnable = enable;
    }

    public boolean isPreloadWebViewEnable() {
        return preloadWebViewEnable;
    }

    public void setPreloadWebViewEnable(boolean enable) {
        preloadWebViewEnable = enable;
    }
}
