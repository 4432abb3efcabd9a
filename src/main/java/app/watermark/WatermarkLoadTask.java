/*
 * Runs on the io scheduler from WatermarkManager.load and turns the stored JSON string back into
 * watermark models with Gson.
 */
package app.watermark;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.braderia.gifshow.bean.WatermarkInfoModel;

import app.util.SettingsStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads the watermark list that fetchWatermarks last saved in preferences.
 */
public class WatermarkLoadTask implements Callable<List<WatermarkInfoModel>> {

    public WatermarkLoadTask(WatermarkManager watermarkManager) {
    }

    @Override
    public List<WatermarkInfoModel> call() throws Exception {
        try {
            String param = SettingsStore.prefs.getString("water_mark_json_string", "");
            // A missing key returns the empty default, so parsing is skipped.
            if (!TextUtils.isEmpty(param)) {
                return new Gson().fromJson(param, new WatermarkListTypeToken(this).getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when nothing is stored or parsing throws; the error is printed and an empty list
        // returned rather than failing the stream.
        return new ArrayList();
    }
}
