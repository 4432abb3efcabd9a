package app.mv.ae;

import com.kwai.FaceMagic.nativePort.FMAEAssetsManager;
import com.kwai.FaceMagic.nativePort.FMAEExport;

import app.mv.CacheFiles;

import java.util.Collections;
import java.util.List;

/** A template's AE renderer together with the files and config it was created from. */
public class AeExport {
    public final FMAEExport export;
    public final CacheFiles config;

    public AeExport(FMAEExport export, CacheFiles config) {
        this.export = export;
        this.config = config;
    }

    /** The template's assets (images, videos, texts) that the renderer draws; none without a manager. */
    public List<FMAEAssetsManager.FMAEAssets> getAssets() {
        FMAEAssetsManager manager = export.assetsManager();
        return manager == null ? Collections.emptyList() : manager.assets();
    }
}
