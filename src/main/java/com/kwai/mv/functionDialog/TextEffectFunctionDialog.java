/*
 * Shows a row of text-effect icons in a fixed-height list and tracks which effect is current.
 * Tapping an icon logs an analytics event, passes the item to the registered listener, makes its
 * effect current and rebinds every row. The indicator is visible only on the row whose effect type
 * matches the current one.
 */
package com.kwai.mv.functionDialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import app.DrawableIds;
import app.LayoutIds;
import app.common.util.AppUtils;
import app.mv.util.Analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.wysaid.nativePort.CGESubTitleEffect.EffectType;

public class TextEffectFunctionDialog extends RecyclerFunctionDialog {

  /**
   * Computed once, when the class loads, as 114 dp in pixels; the constructor applies it as the
   * height of mainParent.
   */
  public static final int itemHeight = AppUtils.dpToPx(114);

  public OnEffectSelectedListener effectSelectedListener;

  public ArrayList<View> itemViews = new ArrayList<>();

  /**
   * Starts at NONE, so the "none" icon shows its indicator until setEffectType or a tap changes
   * it.
   */
  public EffectType effectType = EffectType.NONE;

  public TextEffectFunctionDialog(@NonNull Context context) {
    super(context);
    // The cast needs mainParent to sit inside a LinearLayout; any other parent layout makes it
    // throw ClassCastException.
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mainParent.getLayoutParams();
    layoutParams.height = itemHeight;
    mainParent.setLayoutParams(layoutParams);
  }

  @Override
  public int getItemMargin() {
    return AppUtils.dpToPx(16);
  }

  public void setEffectSelectedListener(OnEffectSelectedListener effectSelectedListener) {
    this.effectSelectedListener = effectSelectedListener;
  }

  @Override
  public RecyclerView.Adapter createAdapter() {
    // Adapter positions follow insertion order, and styleId equals the index (0 to 17); styleId is
    // the value sent to analytics.
    List<EffectItem> models = new ArrayList<>();
    models.add(new EffectItem(0, DrawableIds.ic_none_edit_normal, EffectType.NONE));
    models.add(new EffectItem(1, DrawableIds.text_effect_hyper_color, EffectType.HYPER_COLOR));
    models.add(new EffectItem(2, DrawableIds.text_effect_neon_flash, EffectType.NEON_FLASH));
    models.add(new EffectItem(3, DrawableIds.text_effect_filter_pop, EffectType.FILTER_POP));
    models.add(new EffectItem(4, DrawableIds.text_effect_flash, EffectType.FLASH));
    models.add(new EffectItem(5, DrawableIds.text_effect_shake, EffectType.SHAKE));
    models.add(new EffectItem(6, DrawableIds.text_effect_jump, EffectType.JUMP));
    models.add(new EffectItem(7, DrawableIds.text_effect_rolling, EffectType.ROLLING));
    models.add(new EffectItem(8, DrawableIds.text_effect_fall, EffectType.FALL));
    models.add(new EffectItem(9, DrawableIds.text_effect_shadow, EffectType.SHADOW));
    models.add(new EffectItem(10, DrawableIds.text_effect_glowing, EffectType.GLOWING));
    models.add(new EffectItem(11, DrawableIds.text_effect_heart_rush, EffectType.HEAET_RUSH));
    models.add(new EffectItem(12, DrawableIds.text_effect_border_chase, EffectType.BORDER_CHASE));
    models.add(new EffectItem(13, DrawableIds.text_effect_swing, EffectType.SWING));
    models.add(new EffectItem(14, DrawableIds.text_effect_wiggle, EffectType.WIGGLE));
    models.add(new EffectItem(15, DrawableIds.text_effect_boom_with_color, EffectType.BOOM_WITH_COLOR));
    models.add(new EffectItem(16, DrawableIds.text_effect_butterfly, EffectType.BUTTERFLY));
    models.add(new EffectItem(17, DrawableIds.text_effect_random, EffectType.RANDOM));

    return new ItemAdapter(models) {
      @Override
      public void bindItem(View itemView, ImageView iconView, TextView nameView,
          View indicatorView, Object model, int position) {
        final EffectItem item = (EffectItem) model;
        iconView.setImageResource(item.iconRes);
        // Animated icons only play after start() is called; static drawables skip this step.
        if (iconView.getDrawable() != null && iconView.getDrawable() instanceof AnimationDrawable) {
          ((AnimationDrawable) iconView.getDrawable()).start();
        }
        indicatorView.setTag(item.effectType);
        // Enum constants are singletons, so the reference comparison with the tag matches exactly
        // the current effect.
        if (effectType == indicatorView.getTag()) {
          indicatorView.setVisibility(View.VISIBLE);
        } else {
          indicatorView.setVisibility(View.INVISIBLE);
        }
        itemViews.add(indicatorView);
        nameView.setVisibility(View.GONE);
        itemView.setOnClickListener(v -> {
          // 打点
          Map<String, Object> params = new ArrayMap<>();
          params.put("TextStyleId", item.styleId);
          Analytics.logEvent("SwitchTextStyle", params);
          // The listener runs before effectType changes, so while inside the callback the dialog
          // still holds the previous effect.
          if (effectSelectedListener != null) {
            effectSelectedListener.onEffectSelected(item);
          }
          effectType = item.effectType;
          // Rebinding every row moves the indicator: tapping NEON_FLASH at position 2 sets
          // effectType to NEON_FLASH, and on rebind only position 2 shows its indicator.
          notifyDataSetChanged();
        });
      }

      @Override
      public int getLayoutId() {
        return LayoutIds.item_quote_style;
      }
    };
  }

  /**
   * Only the field is updated; the indicators change the next time rows are bound.
   */
  public void setEffectType(EffectType effectType) {
    this.effectType = effectType;
  }

  public interface OnEffectSelectedListener {
    void onEffectSelected(EffectItem effectItem);
  }

  /**
   * Pairs the logged style id and icon resource with the effect type handed to the listener.
   */
  public static class EffectItem {

    public long styleId;
    public int iconRes;
    public EffectType effectType;

    public EffectItem(long styleId, int iconRes, EffectType effectType) {
      this.styleId = styleId;
      this.iconRes = iconRes;
      this.effectType = effectType;
    }
  }
}
