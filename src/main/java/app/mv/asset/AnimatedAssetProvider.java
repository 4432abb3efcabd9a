package app.mv.asset;

import android.text.TextUtils;

import com.kwai.video.editorsdk2.EditorSdk2InternalErrorException;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.mv.EditConfig;

import java.io.File;

/** Gives the project the edit's cover picture as a sub-asset, shown from the cover's time on. */
public class AnimatedAssetProvider {
    public final EditConfig config;

    public AnimatedAssetProvider(EditConfig config) {
        this.config = config;
    }

    /** timestamp is in milliseconds; null when there is no cover file. */
    public EditorSdk2.AnimatedSubAsset provide(long timestamp, String coverPath)
            throws EditorSdk2InternalErrorException {
        if (TextUtils.isEmpty(coverPath) || !new File(coverPath).exists()) {
            return null;
        }
        EditorSdk2.AnimatedSubAsset asset = EditorSdk2Utils.openAnimatedSubAsset(coverPath);
        asset.externalAssetId = "cover";
        asset.displayRange = EditorSdk2Utils.createTimeRange(timestamp / 1000.0, Double.MAX_VALUE);
        return asset;
    }
}
