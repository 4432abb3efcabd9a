/*
 * Offers a row of subtitle text effects in a recycler dialog and tracks which one is chosen.
 * createAdapter builds a fixed list of eighteen items, each pairing an effect id, a preview
 * drawable and an effect type. bindItem shows the preview and marks the item whose type equals
 * selectedEffect. A tap logs the id, tells the listener, stores the new type and rebinds the
 * items, so only the chosen one keeps its marker.
 */
package com.kwai.mv.functionDialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.DrawableIds;
import app.common.core.stats.EffectStats;

import java.util.ArrayList;
import java.util.List;

import org.wysaid.nativePort.CGESubTitleEffect;
import app.common.util.AppUtils;


public class TypefaceFunctionDialog extends RecyclerFunctionDialog {
    /**
     * One selectable effect: effectId is the value logged on selection, textRes is the preview
     * drawable, and effectType is the effect handed to the listener.
     */
    public static class TextEffectItem {
        public long effectId;
        public int textRes;
        public CGESubTitleEffect.EffectType effectType;

        public TextEffectItem(
                long effectId,
                int textRes,
                CGESubTitleEffect.EffectType effectType) {
            this.effectId = effectId;
            this.textRes = textRes;
            this.effectType = effectType;
        }
    }

    public interface OnEffectSelectedListener {
        void onEffectSelected(TextEffectItem effectItem);
    }

    public OnEffectSelectedListener listener;
    /**
     * Every bind appends its marker view, so the list gets one entry per bind call rather than one
     * per item.
     */
    public ArrayList<View> effectViews = new ArrayList<>();
    /**
     * Starts at NONE, which matches item 0, so the plain style is marked until another one is
     * chosen.
     */
    public CGESubTitleEffect.EffectType selectedEffect = CGESubTitleEffect.EffectType.NONE;

    @Override
    public RecyclerView.Adapter createAdapter() {
        List<TextEffectItem> effects = new ArrayList<>();
        effects.add(new TextEffectItem(0L, DrawableIds.text_effect_normal, CGESubTitleEffect.EffectType.NONE));
        effects.add(new TextEffectItem(1L, DrawableIds.text_effect_hyper_color, CGESubTitleEffect.EffectType.HYPER_COLOR));
        effects.add(new TextEffectItem(2L, DrawableIds.text_effect_neon_flash, CGESubTitleEffect.EffectType.NEON_FLASH));
        effects.add(new TextEffectItem(3L, DrawableIds.text_effect_filter_pop, CGESubTitleEffect.EffectType.FILTER_POP));
        effects.add(new TextEffectItem(4L, DrawableIds.text_effect_flash, CGESubTitleEffect.EffectType.FLASH));
        effects.add(new TextEffectItem(5L, DrawableIds.text_effect_shake, CGESubTitleEffect.EffectType.SHAKE));
        effects.add(new TextEffectItem(6L, DrawableIds.text_effect_jump, CGESubTitleEffect.EffectType.JUMP));
        effects.add(new TextEffectItem(7L, DrawableIds.text_effect_rolling, CGESubTitleEffect.EffectType.ROLLING));
        effects.add(new TextEffectItem(8L, DrawableIds.text_effect_fall, CGESubTitleEffect.EffectType.FALL));
        effects.add(new TextEffectItem(9L, DrawableIds.text_effect_shadow, CGESubTitleEffect.EffectType.SHADOW));
        effects.add(new TextEffectItem(10L, DrawableIds.text_effect_glowing, CGESubTitleEffect.EffectType.GLOWING));
        effects.add(new TextEffectItem(11L, DrawableIds.text_effect_heart_rush, CGESubTitleEffect.EffectType.HEAET_RUSH));
        effects.add(new TextEffectItem(12L, DrawableIds.text_effect_border_chase, CGESubTitleEffect.EffectType.BORDER_CHASE));
        effects.add(new TextEffectItem(13L, DrawableIds.text_effect_swing, CGESubTitleEffect.EffectType.SWING));
        effects.add(new TextEffectItem(14L, DrawableIds.text_effect_wiggle, CGESubTitleEffect.EffectType.WIGGLE));
        effects.add(new TextEffectItem(15L, DrawableIds.text_effect_boom_with_color, CGESubTitleEffect.EffectType.BOOM_WITH_COLOR));
        effects.add(new TextEffectItem(16L, DrawableIds.text_effect_butterfly, CGESubTitleEffect.EffectType.BUTTERFLY));
        effects.add(new TextEffectItem(17L, DrawableIds.text_effect_random, CGESubTitleEffect.EffectType.RANDOM));
        return new RecyclerFunctionDialog.ItemAdapter(effects) {
            @Override
            public void bindItem(View itemView, ImageView imageView, TextView textView, View selectedView, Object data, int position) {
                TextEffectItem item = (TextEffectItem) data;
                // Preview resources that are frame animations are started on bind, so they play
                // inside the list.
                imageView.setImageResource(item.textRes);

                if (imageView.getDrawable() != null && imageView.getDrawable() instanceof AnimationDrawable) {
                    AnimationDrawable frameAnim = (AnimationDrawable) imageView.getDrawable();
                    frameAnim.start();
                }

                // The selection marker carries its effect type so it can be matched against the current choice
                selectedView.setTag(item.effectType);
                // Effect types are enum constants, so comparing the tag with selectedEffect by
                // identity is enough.
                if (selectedEffect == selectedView.getTag()) {
                    selectedView.setVisibility(View.VISIBLE);
                } else {
                    selectedView.setVisibility(View.INVISIBLE);
                }
                effectViews.add(selectedView);

                // The caption text is hidden; each item shows only its preview image.
                textView.setVisibility(View.INVISIBLE);

                // The listener sees the item before selectedEffect changes; notifyDataSetChanged
                // then rebinds the items and moves the marker to the tapped one.
                itemView.setOnClickListener(v -> {
                    EffectStats.logEffectSelected(item.effectId);

                    if (listener != null) {
                        listener.onEffectSelected(item);
                    }

                    selectedEffect = item.effectType;

                    notifyDataSetChanged();
                });
            }
        };
    }

    public TypefaceFunctionDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemMargin() {
        return AppUtils.dpToPx(16);
    }

    public void setListener(OnEffectSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * This only assigns the field and rebinds nothing, so the marker moves only when the items are
     * next bound.
     */
    public void setSelectedEffect(CGESubTitleEffect.EffectType effectType) {
        selectedEffect = effectType;
    }
}
