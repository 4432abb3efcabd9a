/*
 * Base for the hybrid package manager. App config params live in the static
 * YodaBridge.sAppConfigParams, which HostConfigCache also reads, and the package config map comes
 * from YodaBridge. Subclasses supply the download step, loadPackage.
 */
package app.hybrid.manager;

import androidx.annotation.NonNull;

import com.kwai.yoda.YodaBridge;

import app.platform.base.core.AppContextHolder;
import app.platform.hybrid.config.AppConfigParams;
import app.platform.hybrid.config.HybridPackageConfig;

import java.io.File;
import java.util.Map;

public abstract class HybridManager {


    /**
     * Writes the shared static. HybridManagerImpl calls this while holding
     * YodaBridge.CONFIG_PARAM_LOCK.
     */
    public void setAppConfigParams(AppConfigParams params) {
        YodaBridge.sAppConfigParams = params;
    }

    @NonNull
    public Map<String, HybridPackageConfig> getHybridConfigMap2() {
        return YodaBridge.get().getHybridConfigMap();
    }

    public AppConfigParams getAppConfigParams() {
        return YodaBridge.sAppConfigParams;
    }

    public abstract void loadPackage(@NonNull String hyId,
                                     @NonNull String zipUrl,
                                     boolean onlyWifi,
                                     @NonNull String checkSum,
                                     @NonNull String targetDir,
                                     LoadCallback callback);


    /**
     * Each package gets its own directory under the app files dir, named by hyId; hyId abc gives
     * filesDir, a separator, then abc.
     */
    public static String getPackageDir(String hyId) {
        return AppContextHolder.Holder.instance.appContext.getFilesDir().getAbsolutePath() + File.separator + hyId;
    }
}
