/* Stand-in for the carousel widget (com.kwai.widget.carouselview), which no registry serves and the first commit lacks. */
package com.kwai.widget.carouselview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Shows the given images one after the other, moving on every few seconds while on screen. */
public class CarouselView extends FrameLayout {
    static final long INTERVAL_MS = 3000L;
    private final ImageView imageView;
    private final List<String> images = new ArrayList<>();
    private int current;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                show((current + 1) % images.size());
                postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Images as file paths or URIs; the first shows at once. */
    public void setImages(List<String> paths) {
        images.clear();
        if (paths != null) images.addAll(paths);
        removeCallbacks(next);
        if (images.isEmpty()) {
            imageView.setImageDrawable(null);
            return;
        }
        show(0);
        if (isAttachedToWindow()) postDelayed(next, INTERVAL_MS);
    }

    public int getCurrentIndex() {
        return current;
    }

    private void show(int index) {
        current = index;
        String path = images.get(index);
        imageView.setImageURI(path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path)));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(next);
        postDelayed(next, INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
