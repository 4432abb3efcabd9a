/*
 * Binds watermark models to two row kinds: the reward-ad placeholder, marked by mId -1, gets the
 * ad layout and WatermarkAdItemHolder, and every other entry gets the item layout and a
 * WatermarkItemHolder.
 */
package app.watermark.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.common.util.AppUtils;

import com.braderia.gifshow.bean.WatermarkInfoModel;

import app.LayoutIds;
import e.a.a.t1.recycler.adapter.BaseRecyclerAdapter;
import e.a.a.t1.recycler.adapter.RecyclerPresenter;

public class WatermarkAdapter extends BaseRecyclerAdapter<WatermarkInfoModel> {

    public int mode;

    public WatermarkAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public View createView(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            return AppUtils.inflateView(viewGroup, LayoutIds.watermark_ad_item_layout);
        }
        return AppUtils.inflateView(viewGroup, LayoutIds.water_mark_item_layout);
    }

    @Override
    public int getItemViewType(int position) {
        WatermarkInfoModel watermarkInfoModel = this.data.get(position);
        // A null entry falls back to the normal item type 1 rather than the ad type 0.
        if (watermarkInfoModel == null || watermarkInfoModel.mId != -1) {
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerPresenter<WatermarkInfoModel> createPresenter(int viewType) {
        if (viewType == 0) {
            return new WatermarkAdItemHolder();
        }
        // mode becomes the holder's starting selected position.
        return new WatermarkItemHolder(mode);
    }
}
