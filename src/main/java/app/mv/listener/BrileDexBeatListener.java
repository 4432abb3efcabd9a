package app.mv.listener;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.mv.util.Analytics;
import app.lanvaro.LanvaRoListener;

import com.kwai.mv.activity.BrileDexActivity;


public class BrileDexBeatListener implements LanvaRoListener {
    public final BrileDexActivity activity;

    public BrileDexBeatListener(BrileDexActivity brileDexActivity) {
        this.activity = brileDexActivity;
    }

    @Override
    public void onEffectChanged(int i, int i2) {
        // Only the first index is stored; the second argument is ignored.
        this.activity.effectIndex = i;
    }

    @Override
    public void onFragmentShown(@NonNull Fragment fragment) {
        // Showing the effect fragment turns loading on; hiding it turns loading off.
        this.activity.setLoading(true);
    }

    @Override
    public void onFragmentHidden(@NonNull Fragment fragment) {
        this.activity.setLoading(false);
    }

    @Override
    public void onExportRequested() {
        this.activity.exportButton.performClick();
    }

    @Override
    public void onBeatChanged(String str) {
        // The beat is set on editContext and editModel before the music effect is enabled.
        this.activity.editContext.setBeat(str);
        this.activity.editModel.selectedId = str;
        this.activity.enableLanvaRo();
        androidx.collection.ArrayMap aVar = new androidx.collection.ArrayMap();
        // A null beat is stored as null but reported as an empty beatId.
        if (str == null) {
            str = "";
        }
        aVar.put("beatId", str);
        Analytics.report("SwitchBeatStyle", aVar);
    }
}
