/*
 * Forwards a watermark list to WatermarkManager.addWatermarks; WatermarkManager.load subscribes
 * it, on the main scheduler, to the list WatermarkLoadTask reads from preferences.
 */
package app.watermark;

import com.braderia.gifshow.bean.WatermarkInfoModel;

import io.reactivex.functions.Consumer;

import java.util.List;

public class WatermarkListConsumer implements Consumer<List<WatermarkInfoModel>> {

    public final WatermarkManager manager;

    public WatermarkListConsumer(WatermarkManager watermarkManager) {
        this.manager = watermarkManager;
    }

    @Override
    public void accept(List<WatermarkInfoModel> watermarkList) throws Exception {
        this.manager.addWatermarks(watermarkList);
    }
}
