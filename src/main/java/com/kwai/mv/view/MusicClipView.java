/*
 * Draws a progress overlay on top of an image: the view shows its own drawable, then paints a
 * tinted copy of a wave drawable clipped to the played fraction progress/max. setProgress triggers
 * the redraw, and onMeasure fixes the width to the image's intrinsic width so the fraction maps
 * onto the full image.
 */
package com.kwai.mv.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.core.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.web.util.YodaUtils;
import app.ColorIds;
import app.DrawableIds;

public class MusicClipView extends AppCompatImageView {
    /**
     * Alpha, 0 to 255, applied only to the tinted overlay, not to the base image.
     */
    public int alpha;
    /**
     * Scale for progress; it is a divisor in onDraw, so it must not be zero.
     */
    public int max;
    public int progress;

    public MusicClipView(Context context) {
        super(context);
        this.max = 100;
        this.alpha = 255;
    }

    public MusicClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.max = 100;
        this.alpha = 255;
    }

    public MusicClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.max = 100;
        this.alpha = 255;
    }

    public int getMax() {
        return this.max;
    }

    public int getProgress() {
        return this.progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int colorId = ColorIds.music_play_color;
        // The drawable is fetched and mutated on every draw, so tinting and alpha change this copy
        // rather than shared drawable state.
        Drawable mProgressDrawable = DrawableCompat.wrap(
                getResources().getDrawable(DrawableIds.crop_music_wave).mutate());
        DrawableCompat.setTintList(mProgressDrawable, ColorStateList.valueOf(getResources().getColor(colorId)));
        // Taking the base image's bounds keeps the overlay aligned with the image beneath it.
        mProgressDrawable.setBounds(getDrawable().getBounds());
        mProgressDrawable.setAlpha(this.alpha);
        // Clip the tinted wave to the played part, mirrored for right-to-left layouts.
        Rect mProgressRect = new Rect(getDrawable().getBounds());
        if (YodaUtils.isRtlLayout()) {
            // Example: a width of 200 with progress 25 of 100 clips from x = 150 to the right
            // edge, and in left-to-right layouts the right edge becomes left + 50.
            mProgressRect.left = mProgressRect.width() - (mProgressRect.width() * this.progress) / this.max;
        } else {
            mProgressRect.right = mProgressRect.left + (mProgressRect.width() * this.progress) / this.max;
        }
        canvas.clipRect(mProgressRect);
        mProgressDrawable.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is forced to the drawable's intrinsic width, so a drawable must be set before
        // the view is measured.
        super.onMeasure(MeasureSpec.makeMeasureSpec(getDrawable().getIntrinsicWidth(), MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    public void setDrawableAlpha(int alpha) {
        // No invalidate here; the new alpha shows on the next draw.
        this.alpha = alpha;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
