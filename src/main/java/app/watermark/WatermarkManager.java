/*
 * Keeps the process-wide watermark list the picker shows: a built-in default, an ad placeholder
 * with mId -1 at index 0 when the reward slot is enabled, and server watermarks appended after
 * them. load fills the list from the copy saved in preferences and from the network, and both
 * deliveries reach addWatermarks on the main scheduler. getWatermarks rebuilds the placeholder on
 * each call and, while no server items are present, starts another fetch.
 */
package app.watermark;

import android.annotation.SuppressLint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.braderia.gifshow.bean.WatermarkInfoModel;

import app.common.util.AppUtils;
import app.net.retrofit.RxSchedulers;
import app.util.SettingsStore;
import app.ad.loader.AdManager;
import app.mv.template.TemplateAdSlot;
import app.AppContext;
import app.watermark.report.EventReporter;
import app.net.api.ApiClient;
import common.util.CommonUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WatermarkManager {
    public static final WatermarkManager INSTANCE = new WatermarkManager();
    public CopyOnWriteArrayList<WatermarkInfoModel> watermarks = new CopyOnWriteArrayList<>();

    public static WatermarkManager getInstance() {
        return INSTANCE;
    }

    /**
     * Seeds the list with one default entry so the slot getSelectedIndex points at exists before
     * any load.
     */
    public WatermarkManager() {
        createDefaultWatermark();
        this.watermarks.add(EventReporter.toWatermark(createDefaultWatermark()));
    }

    public void refresh() {
        // The CopyOnWriteArrayList iterator walks a snapshot, so removing during the loop is
        // allowed and every old placeholder is dropped before one is re-added.
        Iterator<WatermarkInfoModel> it = this.watermarks.iterator();
        while (it.hasNext()) {
            WatermarkInfoModel watermarkInfoModel = it.next();
            if (watermarkInfoModel.mId == -1) {
                this.watermarks.remove(watermarkInfoModel);
            }
        }
        if (isRewardEnabled()) {
            WatermarkInfoModel adPlaceholder = new WatermarkInfoModel();
            adPlaceholder.mId = -1;
            this.watermarks.add(0, adPlaceholder);
        }
        // A size equal to getListSize means only the default and optional placeholder are present,
        // so server data is requested; otherwise the default slot is reset to a fresh built-in
        // model.
        if (this.watermarks.size() == getListSize()) {
            fetchWatermarks();
        } else {
            this.watermarks.set(getSelectedIndex(), createDefaultWatermark());
        }
    }

    /**
     * Index of the built-in default: the ad placeholder pushes it from 0 to 1.
     */
    public int getSelectedIndex() {
        return isRewardEnabled() ? 1 : 0;
    }

    public int getListSize() {
        return isRewardEnabled() ? 2 : 1;
    }

    /**
     * Preloads each item's main image through Glide, saves the items as JSON under the key
     * WatermarkLoadTask reads, then appends them on the main scheduler; preloading and saving
     * happen only for a non-null, non-empty item list.
     */
    @SuppressLint("CheckResult")
    public final void fetchWatermarks() {
        ApiClient.getInstance().getWatermarkList().doOnNext(response -> {
            if (response != null && !AppUtils.isEmptyObject(response.getItems())) {
                Iterator iterator = response.getItems().iterator();
                while (iterator.hasNext()) {
                    RequestBuilder<File> builder = Glide.with(AppContext.getApplication()).asFile();
                    builder.load(((WatermarkInfoModel) iterator.next()).mMainImage);
                    builder.submit();
                }
            }
        }).doOnNext(response -> {
            if (response != null && !AppUtils.isEmptyObject(response.getItems())) {
                CommonUtils.putString(SettingsStore.prefs, "water_mark_json_string", new Gson().toJson(response.getItems()));
            }
        }).observeOn(RxSchedulers.mainScheduler).subscribe(response -> addWatermarks(response.getItems()));
    }

    /**
     * Returns the list field itself after refresh, so callers see later additions.
     */
    public List<WatermarkInfoModel> getWatermarks() {
        refresh();
        return this.watermarks;
    }

    public void load() {
        Observable.fromCallable(new WatermarkLoadTask(this)).subscribeOn(RxSchedulers.ioScheduler).observeOn(RxSchedulers.mainScheduler).subscribe(new WatermarkListConsumer(this));
        fetchWatermarks();
    }

    public final boolean isRewardEnabled() {
        return AdManager.INSTANCE.isSlotEnabled(TemplateAdSlot.REWARD_WATERMARK);
    }

    public final void addWatermarks(List<WatermarkInfoModel> watermarkList) {
        // Appends only while the list holds no more than the default and placeholder, so the first
        // non-empty list to arrive wins; with the reward slot on, size 2 < 3 accepts, and once
        // items are added size 3 or more rejects later deliveries.
        if (!AppUtils.isEmptyObject(watermarkList) && this.watermarks.size() < getListSize() + 1) {
            for (WatermarkInfoModel watermark : watermarkList) {
                this.watermarks.add(EventReporter.toWatermark(watermark));
            }
        }
    }

    /**
     * Image fields hold drawable names rather than URLs, and WatermarkItemHolder maps the sample
     * name to its resource id; the model has an input text component and a movie component sized
     * to the whole 170×52 watermark.
     */
    public final WatermarkInfoModel createDefaultWatermark() {
        WatermarkInfoModel watermarkInfoModel = new WatermarkInfoModel();
        watermarkInfoModel.mId = 0;
        watermarkInfoModel.mWidth = 170;
        watermarkInfoModel.mHeight = 52;
        watermarkInfoModel.widthRatio = 0.4f;
        watermarkInfoModel.mMainImage = "R.drawable.watermark_default_main";
        watermarkInfoModel.mSampleImage = "R.drawable.watermark_default_sample";
        WatermarkInfoModel.ComponentsBean componentsBean = new WatermarkInfoModel.ComponentsBean();
        componentsBean.mWidth = 160;
        componentsBean.mHeight = 19;
        componentsBean.mFontSize = 15;
        componentsBean.mPositionX = 4;
        componentsBean.mPositionY = 30;
        componentsBean.mType = "input";
        componentsBean.mDateFormat = "";
        componentsBean.mPlaceholder = EventReporter.getPlaceholder();
        WatermarkInfoModel.ComponentsBean componentsBean2 = new WatermarkInfoModel.ComponentsBean();
        componentsBean2.mWidth = 170;
        componentsBean2.mHeight = 52;
        componentsBean2.mPositionX = 0;
        componentsBean2.mPositionY = -10;
        componentsBean2.mType = "movie";
        watermarkInfoModel.mComponents = new ArrayList();
        watermarkInfoModel.mComponents.add(componentsBean);
        watermarkInfoModel.mComponents.add(componentsBean2);
        return watermarkInfoModel;
    }
}
