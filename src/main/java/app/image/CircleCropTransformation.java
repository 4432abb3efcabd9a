/*
 * Glide transformation that crops a bitmap to its largest centered square, draws it as a circle
 * and tints it with a fixed color. transform takes the shorter side as the size, shifts a clamped
 * shader so the square is centered, fills a circle of that diameter with it under a SRC_ATOP color
 * filter, and wraps the result in a pooled BitmapResource.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class CircleCropTransformation implements Transformation<Bitmap> {

    public BitmapPool bitmapPool;

    public int color;

    public CircleCropTransformation(Context context, int color) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.color = color;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The tint color is part of the cache key, so the same image with different colors caches
        // separately.
        messageDigest.update((getClass().getName() + ":" + color).getBytes(Charset.forName("UTF-8")));
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap inputBitmap = resource.get();
        int size = Math.min(inputBitmap.getWidth(), inputBitmap.getHeight());
        // E.g. a 300x200 input gives size 200 and a width offset of 50, so the shader moves 50
        // pixels left to draw the middle 200 columns.
        int paintWidthOffset = (inputBitmap.getWidth() - size) / 2;
        int paintHeightOffset = (inputBitmap.getHeight() - size) / 2;
        // Reuses a pooled bitmap of that size when available; otherwise allocates one.
        Bitmap target = bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if (target == null) {
            target = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(target);
        Paint paint = new Paint();

        BitmapShader bitmapShader = new BitmapShader(inputBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (paintWidthOffset != 0 || paintHeightOffset != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-paintWidthOffset, -paintHeightOffset);
            bitmapShader.setLocalMatrix(matrix);
        }

        paint.setShader(bitmapShader);
        paint.setAntiAlias(true);
        // SRC_ATOP keeps each drawn pixel's alpha but replaces its color, so an opaque tint yields
        // a flat disc of that color.
        paint.setColorFilter(new PorterDuffColorFilter(this.color, PorterDuff.Mode.SRC_ATOP));

        // A radius of half the side makes the circle touch all four edges of the square target.
        float radius = size / 2.0f;
        canvas.drawCircle(radius, radius, radius, paint);
        return com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(target, bitmapPool);
    }
}
