/*
 * Presents one watermark tile: it loads the sample image, shows a selector on the selected tile,
 * and shows an extra cover when the default slot is the selected one. Each bound holder registers
 * on the EventBus, so a click posts a WatermarkSelectEvent that every bound tile receives to
 * update its selection state, and unbind unregisters it. Text events are handled only by the
 * default-slot tile, which stores the text and re-posts its own selection.
 */
package app.watermark.ui;

import android.content.SharedPreferences.Editor;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.braderia.gifshow.bean.WatermarkInfoModel;

import app.util.SettingsStore;
import app.watermark.WatermarkManager;
import app.watermark.event.SelectedWatermarkClickEvent;
import app.watermark.event.WatermarkSelectEvent;
import app.watermark.event.WatermarkTextEvent;

import app.ColorIds;
import app.DrawableIds;
import app.Ids;
import e.a.a.t1.recycler.adapter.ItemViewHolder;
import e.a.a.t1.recycler.adapter.RecyclerPresenter;
import app.shared.common.base.text.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * selectedPosition is the list position of the selected watermark.
 */
public class WatermarkItemHolder extends RecyclerPresenter<WatermarkInfoModel> {
  public ImageView listCover;
  public View selectorView;
  public ImageView watermarkCover;
  public int selectedPosition;

  public WatermarkItemHolder(int selectedPosition) {
    this.selectedPosition = selectedPosition;
  }

  @Override
  public void onBind(@NonNull WatermarkInfoModel model,
                     @NonNull ItemViewHolder.HolderContext context) {
    Object image = getModel().mSampleImage;
    // The built-in default names a drawable rather than a URL, so its name is swapped for the
    // resource id Glide can load.
    if (getModel().mSampleImage.equals("R.drawable.watermark_default_sample")) {
      image = Integer.valueOf(DrawableIds.watermark_default_sample);
    }
    Glide.with(listCover).asDrawable().load(image).placeholder(ColorIds.no_pic_showed_color).error(ColorIds.no_pic_showed_color).into(listCover);

    // The position is captured at bind time for the click handler.
    final int position = getPosition();
    getItemView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clicking the already selected default slot posts a separate event instead of reselecting
        // it; any other click saves the chosen id and broadcasts the selection.
        if (position == WatermarkManager.INSTANCE.getSelectedIndex() && selectedPosition == WatermarkManager.INSTANCE.getSelectedIndex()) {
          EventBus.getDefault().post(new SelectedWatermarkClickEvent());
          return;
        }
        Editor edit = SettingsStore.prefs.edit();
        String str = "water_mark_id";
        int mId = getModel().mId;
        edit.putInt(str, mId).apply();
        EventBus.getDefault().post(new WatermarkSelectEvent(getModel(), position));
        StringUtils.formatId((long) getModel().mId);
      }
    });
    // At bind, the selector follows the stored position; after a select event it follows model
    // identity instead.
    if (selectedPosition == position) {
      this.selectorView.setVisibility(View.VISIBLE);
    } else {
      this.selectorView.setVisibility(View.GONE);
    }
    if (position == WatermarkManager.INSTANCE.getSelectedIndex() && selectedPosition == WatermarkManager.INSTANCE.getSelectedIndex()) {
      this.watermarkCover.setVisibility(View.VISIBLE);
    } else {
      this.watermarkCover.setVisibility(View.GONE);
    }
    // The check keeps repeat binds from registering twice, which EventBus rejects with an
    // exception.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(WatermarkSelectEvent event) {
    // Every tile records the new selected position even when the event's model is null.
    this.selectedPosition = event.position;
    WatermarkInfoModel model = event.model;
    if (model == null) {
      return;
    }
    if (model == getModel()) {
      selectorView.setVisibility(View.VISIBLE);
    } else {
      selectorView.setVisibility(View.GONE);
    }
    if (getPosition() == WatermarkManager.INSTANCE.getSelectedIndex() && selectedPosition == WatermarkManager.INSTANCE.getSelectedIndex()) {
      watermarkCover.setVisibility(View.VISIBLE);
    } else {
      watermarkCover.setVisibility(View.GONE);
    }
  }

  @Override
  public void findViews() {
    listCover = getItemView().findViewById(Ids.water_mark_list_cover);
    selectorView = getItemView().findViewById(Ids.water_mark_list_selector_view);
    watermarkCover = getItemView().findViewById(Ids.water_mark_cover);
  }

  @Override
  public void onUnbind() {
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(WatermarkTextEvent event) {
    int position = getPosition();
    if (position == WatermarkManager.INSTANCE.getSelectedIndex()) {
      String editStr = event.text;
      SettingsStore.prefs.edit().putString("water_mark_edit_str", editStr).apply();
      // Re-posting the selection makes all tiles redraw with the default slot still selected after
      // its text changes.
      EventBus.getDefault().post(new WatermarkSelectEvent(getModel(), position));
    }
  }
}
