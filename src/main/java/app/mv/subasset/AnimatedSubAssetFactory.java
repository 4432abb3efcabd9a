package app.mv.subasset;

import com.kwai.FaceMagic.nativePort.FMAEAssetsManager;
import com.kwai.video.editorsdk2.EditorSdk2InternalErrorException;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

/**
 * Builds the project sub-asset for one visible time of a template asset: the file at the path,
 * tagged "refId_index", shown from that time (seconds) on.
 */
public final class AnimatedSubAssetFactory {
    private AnimatedSubAssetFactory() {
    }

    public static EditorSdk2.AnimatedSubAsset create(String path, FMAEAssetsManager.FMAEAssets asset, int index)
            throws EditorSdk2InternalErrorException {
        EditorSdk2.AnimatedSubAsset subAsset = EditorSdk2Utils.openAnimatedSubAsset(path);
        subAsset.externalAssetId = asset.refId + "_" + index;
        double start = asset.visibleTime.get(index);
        subAsset.displayRange = EditorSdk2Utils.createTimeRange(start, Double.MAX_VALUE);
        return subAsset;
    }
}
