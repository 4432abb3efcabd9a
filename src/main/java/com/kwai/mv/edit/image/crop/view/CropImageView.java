/*
 * Sizes an ImageView to a fixed width-to-height ratio within the space offered, or measures it as
 * a plain ImageView while the ratio is 0. setAspectRatio stores a new ratio and requests layout
 * only when the value changes.
 */
package com.kwai.mv.edit.image.crop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public float aspectRatio = 0.0f;

    public CropImageView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.aspectRatio == 0.0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // Example: 1080x1920 offered gives 0.5625. With target 1.0 the height becomes 1080/1.0 =
        // 1080; with target 0.5 the width becomes (int)(1920*0.5) = 960.
        float ratio = (((float) width) * 1.0f) / (((float) height) * 1.0f);
        float targetRatio = this.aspectRatio;
        int measuredWidth = width;
        int measuredHeight = height;
        // Shrink the dimension that exceeds the target aspect ratio
        if (ratio > targetRatio) {
            measuredWidth = (int) (((float) height) * targetRatio);
        } else if (ratio < targetRatio) {
            measuredHeight = (int) (((float) width) / targetRatio);
        }
        // Both sizes are passed on as EXACTLY, whatever mode the parent supplied.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY));
    }

    public void setAspectRatio(float ratio) {
        if (ratio != this.aspectRatio) {
            this.aspectRatio = ratio;
            requestLayout();
        }
    }

    public CropImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CropImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
