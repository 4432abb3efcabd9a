/*
 * Relays callbacks from the LanvaRo panel into the BrileDexActivity it was built with. An effect
 * pick stores its position, and showing or hiding a fragment switches the activity's loading state
 * on or off. An export request clicks the export button. A beat change updates the edit context
 * and edit model, re-enables LanvaRo and reports the switch to analytics.
 */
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
    public void onEffectChanged(int position, int index) {
        // Only the position is stored; the index argument is ignored.
        this.activity.effectIndex = position;
    }

    @Override
    public void onFragmentShown(@NonNull Fragment fragment) {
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
    public void onBeatChanged(String beatId) {
        this.activity.editContext.setBeat(beatId);
        this.activity.editModel.selectedId = beatId;
        this.activity.enableLanvaRo();
        androidx.collection.ArrayMap params = new androidx.collection.ArrayMap();
        // Analytics gets an empty string rather than null when no beat is chosen, while the edit
        // context and edit model above still receive the original null.
        if (beatId == null) {
            beatId = "";
        }
        params.put("beatId", beatId);
        Analytics.report("SwitchBeatStyle", params);
    }
}
