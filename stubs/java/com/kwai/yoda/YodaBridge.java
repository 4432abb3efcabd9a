package com.kwai.yoda;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.hybrid.manager.HybridManagerImpl;
import app.platform.hybrid.config.AppConfigParams;
import app.platform.hybrid.config.HybridPackageConfig;

/**
 * Stands in for the Yoda SDK's process-wide bridge state: the start-up settings, the server's app
 * config (written by the hybrid manager under CONFIG_PARAM_LOCK), the offline package configs by
 * id, and whether the app is in the foreground.
 */
public class YodaBridge {
    public static final Object CONFIG_PARAM_LOCK = new Object();
    public static volatile AppConfigParams sAppConfigParams;

    private static final YodaBridge INSTANCE = new YodaBridge();

    private volatile BridgeInitConfig mConfig;
    private volatile Map<String, HybridPackageConfig> mHybridConfigMap = new ConcurrentHashMap<>();
    private volatile boolean mForeground;

    public static YodaBridge get() {
        return INSTANCE;
    }

    public void init(BridgeInitConfig config) {
        mConfig = config;
    }

    public BridgeInitConfig getConfig() {
        return mConfig;
    }

    /** True when the settings ask for any debug level. */
    public boolean aboveDebugLevel() {
        return mConfig != null && mConfig.getDebugLevel() > 0;
    }

    public Map<String, HybridPackageConfig> getHybridConfigMap() {
        return mHybridConfigMap;
    }

    public void setHybridConfigMap(Map<String, HybridPackageConfig> map) {
        mHybridConfigMap = map != null ? new ConcurrentHashMap<>(map) : new ConcurrentHashMap<>();
    }

    /** Installs an offline package; by default through the app's hybrid manager. */
    public interface HybridPlugin {
        void install(String hyId, String zipUrl, boolean onlyWifi, String checkSum, String targetDir);
    }

    private volatile HybridPlugin mHybridPlugin = (hyId, zipUrl, onlyWifi, checkSum, targetDir) ->
            HybridManagerImpl.getInstance().loadPackage(hyId, zipUrl, onlyWifi, checkSum, targetDir, null);

    public HybridPlugin getHybridPlugin() {
        return mHybridPlugin;
    }

    public boolean isForeground() {
        return mForeground;
    }

    public void setForeground(boolean foreground) {
        mForeground = foreground;
    }
}
