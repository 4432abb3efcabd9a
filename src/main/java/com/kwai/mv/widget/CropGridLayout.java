/*
 * Draws an interactive crop box over one child view and reports the crop as fractions of that
 * child's bounds. onMeasure picks the target child, and onLayout turns its position into
 * targetRect in this view's coordinates, sets ready and fits the crop to the aspect range through
 * refreshCrop. dispatchDraw paints the children first, then a dimming mask outside the crop, the
 * border lines and the corner marks. While a touch is active it also paints a thirds grid, whose
 * colour fades through a Scroller-driven Handler loop after release. onTouchEvent picks one of
 * nine hit zones on touch down, and later moves resize edges or pan the box. A
 * ScaleGestureDetector resizes the box on a pinch through scaleCrop.
 */
package com.kwai.mv.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import app.common.util.AppUtils;
import common.util.CommonUtils;

import java.util.Objects;

public class CropGridLayout extends FrameLayout {

    /**
     * Read once from the system display metrics, so every instance shares the same density
     * whatever its Context.
     */
    public static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Pixel sizes are dp values rounded to the nearest pixel: at density 2.625, 10dp gives (int)
     * 26.75 = 26 px.
     */
    public static final int HANDLE_LENGTH = (int) (10.f * DENSITY + 0.5f);
    public static final int CORNER_STROKE_WIDTH = (int) (3.f * DENSITY + 0.5f);
    public static final int LINE_WIDTH = (int) (1.f * DENSITY + 0.5f);
    public static final int GRID_WIDTH = (int) (1.f * DENSITY + 0.5f);

    /**
     * Rounded through an int and then stored as a float: at density 3 this is 144.0. It is the
     * default for both minCropWidth and minCropHeight.
     */
    public static final float MIN_CROP_SIZE = (int) (48.f * DENSITY + 0.5f);
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * view.
     */
    public Handler handler = new Handler();
    /**
     * One frame of the highlight fade. While the scroller runs, currX goes from 10000 to 0, so
     * currX / 10000 gives a factor from 1 to 0 that is passed to AppUtils.blendColor with the base
     * highlight colour. The runnable reposts itself every 16 ms. When the scroller finishes it
     * clears scrolling, which stops dispatchDraw from drawing the grid. It invalidates on every
     * pass, including the last one.
     */
    public Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                highlightColor = AppUtils.blendColor(scroller.getCurrX() / 10000.f, 0xb5ffffff);
                handler.postDelayed(this, 16);
            } else {
                scrolling = false;
            }
            CropGridLayout.this.invalidate();
        }
    };
    public Paint paint = new Paint();
    /**
     * Posted one second after the finger lifts. It aborts any fade still running and starts a new
     * one from 10000 down to 0, using the Scroller's default duration. Then it starts the
     * scrollRunnable loop.
     */
    public Runnable autoScrollRunnable = () -> {
        if (!this.scroller.isFinished()) {
            this.scroller.abortAnimation();
        }
        this.scroller.startScroll(10000, 0, -10000, 0);
        handler.post(scrollRunnable);
    };
    /**
     * Position of the active pointer at the previous event, in view pixels. Move deltas are
     * measured from it.
     */
    public float lastX;
    public float lastY;
    public int activePointerId;
    /**
     * Hit zone chosen on touch down, from 0 to 8, or -1 for none. -1 is also set when a pinch
     * begins, so one-finger drag handling stops.
     */
    public int dragMode;
    /**
     * Overlay opacity factor from 0 to 1. It is passed to AppUtils.blendColor for every colour
     * drawn and is animated by setEnabledAnimated.
     */
    public float alpha = 1.f;
    public ValueAnimator alphaAnimator;
    /**
     * Crop requested through setCropInfo. While it is non-null, refreshCrop starts from it instead
     * of the live values. The first one-finger drag sets it back to null.
     */
    public RectF cropRect;
    /**
     * True from touch down until the highlight fade finishes. While it is true, dispatchDraw draws
     * the thirds grid.
     */
    public boolean scrolling;
    public int highlightColor;
    public Scroller scroller;
    public ScaleGestureDetector scaleDetector;
    public Rect maskRect = new Rect();
    /**
     * Bounds on the crop's pixel width divided by its pixel height. Equal values switch every
     * resize path to fixed-aspect handling.
     */
    public float minAspect = 0.4f;
    public float maxAspect = 2.5f;
    /**
     * aspectX divided by this view's width gives sizeScale in onLayout.
     */
    public float aspectX;
    public float aspectY;
    /**
     * Compared against pixel sizes multiplied by sizeScale, not against raw on-screen pixels.
     */
    public float minCropWidth = MIN_CROP_SIZE;
    public float minCropHeight = MIN_CROP_SIZE;
    /**
     * Crop position and size as fractions of targetRect's width and height. The default covers the
     * whole target.
     */
    public float cropLeft = 0;
    public float cropTop = 0;
    public float cropWidth = 1;
    public float cropHeight = 1;
    /**
     * Factor from target pixels to the units of minCropWidth and minCropHeight. With aspectX 1080
     * and a view width of 540 it is 2, so a crop 100 px wide on screen counts as 200 against the
     * 144 minimum.
     */
    public float sizeScale = 1;
    public View cropTargetView;
    /**
     * Target child's bounds, offset into this view's coordinate space. It is filled in by
     * onLayout.
     */
    public Rect targetRect = new Rect();
    /**
     * Set only when onLayout finds a target child. Drawing, touch and refreshCrop all do nothing
     * until it is true.
     */
    public boolean ready;

    public CropGridLayout(Context context) {
        this(context, null);
    }

    public CropGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    /**
     * The linear interpolator makes the highlight fade change at an even rate. The scale listener
     * passes each incremental factor (the change since the last scale event) to scaleCrop.
     */
    private void setup(Context context) {
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        scroller = new Scroller(context, new LinearInterpolator());
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleCrop(detector.getScaleFactor());
                invalidate();
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Cancels any handle drag, so a pinch does not also move edges.
                dragMode = -1;
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // do nothing
            }
        });
    }

    /**
     * Depth-first, pre-order search for a view tagged "crop_target". The given view is checked
     * first, then each child in index order. The first match wins, and null is returned when none
     * is found.
     */
    public final View findCropTarget(View child) {
        if (Objects.equals("crop_target", child.getTag())) {
            return child;
        } else if (child instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) child;
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View target = findCropTarget(parent.getChildAt(i));
                if (target != null) {
                    return target;
                }
            }
        }
        return null;
    }

    /**
     * Moves the left edge by x pixels and leaves the right edge where it was. Removing the same
     * fraction from cropWidth that is added to cropLeft keeps their sum unchanged. The aspect
     * correction, the minimum width and the clamp at zero run in that order. The zero clamp runs
     * last, so it can leave the width below the minimum.
     */
    public final void adjustLeft(float x) {
        int tw = targetRect.width(), th = targetRect.height();
        cropLeft += x / tw;
        cropWidth -= x / tw;
        float rw = tw * cropWidth, rh = th * cropHeight;
        float ratio = rw / rh;
        if (ratio < minAspect) {
            rw = CommonUtils.fractionForAspect(th, cropHeight, minAspect, tw);
            // Shifting cropLeft by the width change keeps the right edge fixed while the width
            // takes its corrected value.
            cropLeft -= rw - cropWidth;
            cropWidth = rw;
        } else if (ratio > maxAspect) {
            rw = CommonUtils.fractionForAspect(th, cropHeight, maxAspect, tw);
            cropLeft -= rw - cropWidth;
            cropWidth = rw;
        }

        rw = tw * sizeScale * cropWidth;
        // Example: tw 1000, sizeScale 1 and cropWidth 0.1 give rw 100. Against a minimum of 144,
        // dx is -0.044, so the left edge moves out by 0.044 and the width becomes 0.144.
        if (rw < minCropWidth) {
            float dx = (rw - minCropWidth) / sizeScale / tw;
            cropLeft += dx;
            cropWidth -= dx;
        }

        // Adding the negative cropLeft to the width trims the overflow and keeps the right edge
        // fixed. Then cropLeft becomes 0.
        if (cropLeft < 0) {
            cropWidth += cropLeft;
            cropLeft -= cropLeft;
        }
    }

    /**
     * Vertical counterpart of adjustLeft. It moves the top edge by y pixels, keeps the bottom edge
     * fixed, and applies the aspect correction, the minimum height and the clamp at zero in the
     * same order.
     */
    public final void adjustTop(float y) {
        int tw = targetRect.width(), th = targetRect.height();
        cropTop += y / th;
        cropHeight -= y / th;
        float rw = tw * cropWidth, rh = th * cropHeight;
        float ratio = rw / rh;
        if (ratio < minAspect) {
            rh = CommonUtils.heightFractionForAspect(tw, cropWidth, minAspect, th);
            cropTop -= rh - cropHeight;
            cropHeight = rh;
        } else if (ratio > maxAspect) {
            rh = CommonUtils.heightFractionForAspect(tw, cropWidth, maxAspect, th);
            cropTop -= rh - cropHeight;
            cropHeight = rh;
        }

        rh = th * sizeScale * cropHeight;
        if (rh < minCropHeight) {
            float dy = (rh - minCropHeight) / sizeScale / th;
            cropTop += dy;
            cropHeight -= dy;
        }

        if (cropTop < 0) {
            cropHeight += cropTop;
            cropTop -= cropTop;
        }
    }

    /**
     * Children draw first, so the overlay sits on top of them. Nothing is drawn until onLayout has
     * found a target.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!ready) {
            return;
        }

        int maskColor = AppUtils.blendColor(alpha, 0x80000000);
        paint.setColor(maskColor);
        paint.setAntiAlias(false);
        paint.setStrokeWidth(0);
        final Rect rect = targetRect;
        // Truncated to whole pixels to build the region that the mask leaves uncovered.
        int left = (int) (rect.left + rect.width() * cropLeft);
        int top = (int) (rect.top + rect.height() * cropTop);
        int right = (int) (left + rect.width() * cropWidth);
        int bottom = (int) (top + rect.height() * cropHeight);

        maskRect.set(left, top, right, bottom);
        canvas.save();
        // DIFFERENCE clipping limits the fill to the part of the target outside the crop. save and
        // restore stop the clip from affecting the lines drawn after it.
        canvas.clipRect(maskRect, Region.Op.DIFFERENCE);
        canvas.drawRect(targetRect, paint);
        canvas.restore();

        // draw grid line
        paint.setColor(AppUtils.blendColor(alpha, 0xffffffff));
        paint.setAntiAlias(false);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(LINE_WIDTH);
        final Rect targetRect = this.targetRect;
        int tw = targetRect.width(), th = targetRect.height();
        float x, y;
        // left
        x = targetRect.left + tw * cropLeft + LINE_WIDTH / 2.f;
        y = targetRect.top + th * cropTop + LINE_WIDTH;
        canvas.drawLine(x, y, x, targetRect.top + th * (cropTop + cropHeight) - LINE_WIDTH, paint);
        // right
        x = CommonUtils.centerPosition(cropLeft, cropWidth, tw, targetRect.left) - LINE_WIDTH / 2.f;
        y = targetRect.top + th * cropTop + LINE_WIDTH;
        canvas.drawLine(x, y, x, targetRect.top + th * (cropTop + cropHeight) - LINE_WIDTH, paint);
        // top
        x = targetRect.left + tw * cropLeft + LINE_WIDTH / 2.f;
        y = targetRect.top + th * cropTop + LINE_WIDTH / 2.f;
        canvas.drawLine(x, y, targetRect.left + tw * (cropLeft + cropWidth) - LINE_WIDTH / 2.f, y, paint);
        // bottom
        x = targetRect.left + tw * cropLeft + LINE_WIDTH / 2.f;
        y = CommonUtils.centerPosition(cropTop, cropHeight, th, targetRect.top) - LINE_WIDTH / 2.f;
        canvas.drawLine(x, y, targetRect.left + tw * (cropLeft + cropWidth) - LINE_WIDTH / 2.f, y, paint);


        // draw crop border corners
        paint.setColor(AppUtils.blendColor(alpha, 0xffffffff));
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(CORNER_STROKE_WIDTH);
        tw = targetRect.width();
        th = targetRect.height();
        // Each vertical guide draws two HANDLE_LENGTH segments, one at each end of a side edge,
        // and each horizontal guide does the same on the top and bottom edges. Together they form
        // the four corner marks.
        drawVerticalGuide(canvas, paint, targetRect.left + tw * cropLeft);
        drawVerticalGuide(canvas, paint, targetRect.left + tw * (cropLeft + cropWidth));
        drawHorizontalGuide(canvas, paint, targetRect.top + th * cropTop);
        drawHorizontalGuide(canvas, paint, targetRect.top + th * (cropTop + cropHeight));

        // Divides the box inside the border into thirds. A crop 300 px wide with LINE_WIDTH 3
        // leaves a grid 294 px wide with cells of 98 px, so the lines fall 98 px in from each
        // side.
        if (scrolling) {
            // draw small rule of three grid
            paint.setColor(AppUtils.blendColor(alpha, highlightColor));
            paint.setAntiAlias(false);
            paint.setStrokeCap(Paint.Cap.SQUARE);
            paint.setStrokeWidth(GRID_WIDTH);
            tw = targetRect.width();
            th = targetRect.height();
            float gridLeft = targetRect.left + tw * cropLeft + LINE_WIDTH;
            float gridTop = targetRect.top + th * cropTop + LINE_WIDTH;
            float gridRight = targetRect.left + tw * (cropLeft + cropWidth) - LINE_WIDTH;
            float gridBottom = targetRect.top + th * (cropTop + cropHeight) - LINE_WIDTH;
            float cellWidth = (gridRight - gridLeft) / 3.f;
            float cellHeight = (gridBottom - gridTop) / 3.f;
            y = gridTop + cellHeight;
            canvas.drawLine(gridLeft, y, gridRight, y, paint);
            y = gridBottom - cellHeight;
            canvas.drawLine(gridLeft, y, gridRight, y, paint);
            x = gridLeft + cellWidth;
            canvas.drawLine(x, gridTop, x, gridBottom, paint);
            x = gridRight - cellWidth;
            canvas.drawLine(x, gridTop, x, gridBottom, paint);
        }
    }

    /**
     * Applies one pinch step. scale is the detector's factor since the last event, so the steps
     * compound during a pinch. With a fixed aspect, both sides scale about the centre, and every
     * correction derives the other side from minAspect so the shape is kept. Otherwise, width and
     * height are each scaled, clamped to the aspect range and the minimum size, and cut at the
     * target's edges, in turn.
     */
    public void scaleCrop(float scale) {
        if (isFixedAspect()) {
            int tw = targetRect.width(), th = targetRect.height();
            float cx = cropLeft + cropWidth / 2.f;
            float cy = cropTop + cropHeight / 2.f;
            cropWidth *= scale;
            cropHeight *= scale;

            // keep the same center
            cropLeft = cx - cropWidth / 2.f;
            cropTop = cy - cropHeight / 2.f;

            // adjust for min crop size
            float rw = tw * sizeScale * cropWidth;
            if (rw < minCropWidth) {
                float dx = (rw - minCropWidth) / sizeScale / tw;
                // dx is negative here, so the left edge moves out by half the growth and the
                // centre stays put.
                cropLeft += dx / 2.f;
                cropWidth -= dx;
                // Pixel height is pixel width divided by the aspect. With tw 1000, th 2000, aspect
                // 0.5 and cropWidth 0.4, that is 400 px wide, 800 px tall, so cropHeight is 0.4.
                cropHeight = tw * cropWidth / (th * minAspect);
                cropTop = cy - cropHeight / 2.f;
            }

            float rh = th * sizeScale * cropHeight;
            if (rh < minCropHeight) {
                float dy = (rh - minCropHeight) / sizeScale / th;
                cropTop += dy / 2.f;
                cropHeight -= dy;
                cropWidth = CommonUtils.fractionForAspect(cropHeight, th, minAspect, tw);
                cropLeft = cx - cropWidth / 2.f;
            }

            // The overflow is removed from both sides, so the width shrinks by twice the overflow
            // and the centre is kept. The height is then rebuilt to match the aspect.
            if (cropLeft < 0) {
                float dx = -cropLeft;
                cropLeft += dx;
                cropWidth -= dx * 2;
                cropHeight = tw * cropWidth / (th * minAspect);
                cropTop = cy - cropHeight / 2.f;
            }
            if (cropLeft + cropWidth > 1) {
                float dx = cropLeft + cropWidth - 1;
                cropLeft += dx;
                cropWidth -= dx * 2;
                cropHeight = tw * cropWidth / (th * minAspect);
                cropTop = cy - cropHeight / 2.f;
            }
            if (cropTop < 0) {
                float dy = -cropTop;
                cropTop += dy;
                cropHeight -= dy * 2;
                cropWidth = CommonUtils.fractionForAspect(cropHeight, th, minAspect, tw);
                cropLeft = cx - cropWidth / 2.f;
            }
            if (cropTop + cropHeight > 1) {
                float dy = cropTop + cropHeight - 1;
                cropTop += dy;
                cropHeight -= dy * 2;
                cropWidth = CommonUtils.fractionForAspect(th, cropHeight, minAspect, tw);
                cropLeft = cx - cropWidth / 2.f;
            }
        } else {
            int tw = targetRect.width(), th = targetRect.height();

            // update horizontal
            float cx = CommonUtils.offsetPosition(cropWidth, 2.f, cropLeft, tw, targetRect.left);
            cropWidth *= scale;
            float rw = tw * cropWidth, rh = th * cropHeight;

            // adjust for aspect ratio
            float ratio = rw / rh;
            if (ratio < minAspect) {
                rw = rh * minAspect;
                cropWidth = rw / tw;
            } else if (ratio > maxAspect) {
                rw = rh * maxAspect;
                cropWidth = rw / tw;
            }

            // adjust for min crop size
            rw = tw * sizeScale * cropWidth;
            if (rw < minCropWidth) {
                rw = minCropWidth;
                cropWidth = rw / sizeScale / tw;
            }

            // adjust for same center position
            float left = cx - cropWidth * tw / 2;
            float right = cx + cropWidth * tw / 2;

            // adjust for edge
            if (left < targetRect.left) {
                left = targetRect.left;
            }
            if (right > targetRect.right) {
                right = targetRect.right;
            }
            cropLeft = (left - targetRect.left) / tw;
            cropWidth = (right - left) / tw;

            // update vertical
            tw = targetRect.width();
            th = targetRect.height();
            float cy = CommonUtils.offsetPosition(cropHeight, 2.f, cropTop, th, targetRect.top);
            cropHeight *= scale;
            rw = tw * cropWidth;
            rh = th * cropHeight;

            // adjust for aspect ratio
            ratio = rw / rh;
            if (ratio < minAspect) {
                rh = rw / minAspect;
                cropHeight = rh / th;
            } else if (ratio > maxAspect) {
                rh = rw / maxAspect;
                cropHeight = rh / th;
            }

            // adjust for min crop size
            rh = th * sizeScale * cropHeight;
            if (rh < minCropHeight) {
                rh = minCropHeight;
                cropHeight = rh / sizeScale / th;
            }

            // adjust for same center position
            float top = cy - cropHeight * th / 2;
            float bottom = cy + cropHeight * th / 2;

            // adjust for edge
            if (top < targetRect.top) {
                top = targetRect.top;
            }
            if (bottom > targetRect.bottom) {
                bottom = targetRect.bottom;
            }
            cropTop = (top - targetRect.top) / th;
            cropHeight = (bottom - top) / th;
        }
    }

    /**
     * Returns a new RectF of fractions as left, top, right, bottom, so callers cannot change the
     * live state through it.
     */
    public RectF getCropInfo() {
        return new RectF(cropLeft,
                cropTop,
                cropLeft + cropWidth,
                cropTop + cropHeight);
    }

    /**
     * Works out where the target sits by adding getLeft and getTop up the parent chain until it
     * reaches this view. Scroll offsets and translations are not included. The crop is then fitted
     * again, because sizeScale and targetRect may have changed.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View view = cropTargetView;
        View parent = cropTargetView;
        if (view != null) {
            Rect rect = targetRect;
            int left = 0;
            int top = 0;
            while (parent != null && parent != this) {
                left += parent.getLeft();
                top += parent.getTop();
                parent = (View) parent.getParent();
            }
            rect.set(left, top, left + view.getWidth(), top + view.getHeight());
            ready = true;
            // Example: aspectX 1080 on a 360 px wide view gives sizeScale 3.
            sizeScale = aspectX / (float) getWidth();
            refreshCrop();
        } else {
            ready = false;
        }
    }

    /**
     * The target is chosen here and used by onLayout. A tagged descendant is preferred, or this
     * view itself if it carries the tag; otherwise the first child is used, or null if there are
     * no children.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View view = findCropTarget(this);
        if (view == null) {
            view = getChildCount() > 0 ? getChildAt(0) : null;
        }
        cropTargetView = view;
    }

    /**
     * When disabled or not ready it returns false, so touches pass through. Otherwise it takes
     * every event and, after its own handling, also feeds each one to the scale detector.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !ready) {
            return false;
        }
        final int action = event.getActionMasked();
        float x, y;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                activePointerId = event.getPointerId(0);
                // A new touch cancels a pending or running fade and resets the highlight to its
                // full base colour, so the grid shows at once.
                handler.removeCallbacks(scrollRunnable);
                handler.removeCallbacks(autoScrollRunnable);
                highlightColor = 0xb5ffffff;
                scrolling = true;
                invalidate();
                x = event.getX();
                y = event.getY();
                // pick the drag handle under the touch point
                final Rect rect = this.targetRect;
                float cx = rect.left + rect.width() * cropLeft;
                float cy = rect.top + rect.height() * cropTop;
                float cw = rect.width() * cropWidth / 3.f;
                float ch = rect.height() * cropHeight / 3.f;
                if (x >= cx - cw && x <= cx + cw && y >= cy - ch && y <= cy + ch) {
                    dragMode = 0;
                    break;
                }
                cx = rect.left + rect.width() * cropLeft;
                cy = CommonUtils.offsetPosition(cropHeight, 2.f, cropTop, rect.height(), rect.top);
                cw = rect.width() * cropWidth / 3.f;
                ch = CommonUtils.heightFractionForAspect(rect.height(), cropHeight, 3, 2);
                if (x >= cx - cw && x <= cx + cw && y >= cy - ch && y <= cy + ch) {
                    dragMode = 1;
                    break;
                }
                cx = rect.left + rect.width() * cropLeft;
                cy = CommonUtils.centerPosition(cropTop, cropHeight, rect.height(), rect.top);
                cw = rect.width() * cropWidth / 3.f;
                ch = rect.height() * cropHeight / 3.f;
                if (x >= cx - cw && x <= cx + cw && y >= cy - ch && y <= cy + ch) {
                    dragMode = 2;
                    break;
                }
                cx = CommonUtils.offsetPosition(cropWidth, 2.f, cropLeft, rect.width(), rect.left);
                cy = rect.top + rect.height() * cropTop;
                cw = CommonUtils.heightFractionForAspect(rect.width(), cropWidth, 3, 2);
                ch = rect.height() * cropHeight / 3.f;
                if (x >= cx - cw && x <= cx + cw && y >= cy - ch && y <= cy + ch) {
                    dragMode = 3;
                    break;
                }
                cx = CommonUtils.offsetPosition(cropWidth, 2.f, cropLeft, rect.width(), rect.left);
                cy = CommonUtils.offsetPosition(cropHeight, 2.f, cropTop, rect.height(), rect.top);
                cw = CommonUtils.heightFractionForAspect(rect.width(), cropWidth, 3, 2);
                ch = CommonUtils.heightFractionForAspect(rect.height(), cropHeight, 3, 2);
                if (x >= cx - cw && x <= cx + cw && y >= cy - ch && y <= cy + ch) {
                    dragMode = 4;
                    break;
                }
                cx = CommonUtils.offsetPosition(cropWidth, 2.f, cropLeft, rect.width(), rect.left);
                cy = CommonUtils.centerPosition(cropTop, cropHeight, rect.height(), rect.top);
                cw = CommonUtils.heightFractionForAspect(rect.width(), cropWidth, 3, 2);
                ch = rect.height() * cropHeight / 3.f;
                if (x >= cx - cw && x <= cx + cw && y >= cy - ch && y <= cy + ch) {
                    dragMode = 5;
                    break;
                }
                cx = CommonUtils.centerPosition(cropLeft, cropWidth, rect.width(), rect.left);
                cy = rect.top + rect.height() * cropTop;
                cw = rect.width() * cropWidth / 3.f;
                ch = rect.height() * cropHeight / 3.f;
                if (x >= cx - cw && x <= cx + cw && y >= cy - ch && y <= cy + ch) {
                    dragMode = 6;
                    break;
                }
                cx = CommonUtils.centerPosition(cropLeft, cropWidth, rect.width(), rect.left);
                cy = CommonUtils.offsetPosition(cropHeight, 2.f, cropTop, rect.height(), rect.top);
                cw = rect.width() * cropWidth / 3.f;
                ch = CommonUtils.heightFractionForAspect(rect.height(), cropHeight, 3, 2);
                if (x >= cx - cw && x <= cx + cw && y >= cy - ch && y <= cy + ch) {
                    dragMode = 7;
                    break;
                }
                cx = CommonUtils.centerPosition(cropLeft, cropWidth, rect.width(), rect.left);
                cy = CommonUtils.centerPosition(cropTop, cropHeight, rect.height(), rect.top);
                cw = rect.width() * cropWidth / 3.f;
                ch = rect.height() * cropHeight / 3.f;
                if (x >= cx - cw && x <= cx + cw && y >= cy - ch && y <= cy + ch) {
                    dragMode = 8;
                    break;
                }
                // A touch outside every zone leaves dragMode at -1, so later moves change nothing.
                dragMode = -1;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The fade starts one second after release. Removing callbacks first means only
                // one fade is ever pending.
                if (scrolling) {
                    handler.removeCallbacks(scrollRunnable);
                    handler.removeCallbacks(autoScrollRunnable);
                    handler.postDelayed(autoScrollRunnable, 1000);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = event.getActionIndex();
                final int pointerId = event.getPointerId(pointerIndex);
                // Moving tracking to another pointer and resetting the last position keeps the
                // next move from producing a jump.
                if (activePointerId == pointerId) {
                    // This was our active pointer going up. Choose the first
                    // other pointer as the new active one.
                    final int count = event.getPointerCount();
                    for (int i = 0; i < count; i++) {
                        final int newPointerId = event.getPointerId(i);
                        if (activePointerId != newPointerId) {
                            activePointerId = newPointerId;
                            lastX = event.getX(i);
                            lastY = event.getY(i);
                            break;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                final int pointerCount = event.getPointerCount();
                for (int i = 0; i < pointerCount; i++) {
                    if (activePointerId != event.getPointerId(i)) {
                        continue;
                    }
                    // Only the active pointer is read. The last position is updated even during
                    // multi-touch, so a return to one finger does not produce a jump.
                    x = event.getX(i);
                    y = event.getY(i);
                    if (pointerCount == 1 && dragMode != -1) {
                        // Once the user drags, the requested rect is dropped, so later refreshes
                        // fit the live crop instead of the request.
                        cropRect = null;
                        float dx = x - lastX;
                        float dy = y - lastY;
                        boolean fixedAspect = isFixedAspect();
                        switch (dragMode) {
                            // Mode 0 moves the top-left corner. With a fixed aspect only dx is
                            // used: the pixel height changes by dx / minAspect. With tw = th =
                            // 1000, aspect 0.5 and dx 10, the width shrinks 10 px and the height
                            // 20 px. The follow-up checks restore the minimum size and the zero
                            // edges, taking the matching change on the other axis from CommonUtils
                            // helpers.
                            case 0:
                                if (fixedAspect) {
                                    int tw = targetRect.width(), th = targetRect.height();
                                    float rw, rh;
                                    cropLeft += dx / tw;
                                    cropWidth -= dx / tw;
                                    cropTop += dx / minAspect / th;
                                    cropHeight -= dx / minAspect / th;
                                    rw = tw * sizeScale * cropWidth;
                                    if (rw < minCropWidth) {
                                        rw = (rw - minCropWidth);
                                        cropLeft += rw / sizeScale / tw;
                                        cropWidth -= rw / sizeScale / tw;
                                        cropTop += rw / minAspect / sizeScale / th;
                                        cropHeight -= rw / minAspect / sizeScale / th;
                                    }
                                    rh = th * sizeScale * cropHeight;
                                    if (rh < minCropHeight) {
                                        rh = (rh - minCropHeight);
                                        cropTop += rh / sizeScale / th;
                                        cropHeight -= rh / sizeScale / th;
                                        dx = CommonUtils.heightFractionForAspect(rh, minAspect, sizeScale, tw);
                                        cropLeft += dx;
                                        cropWidth -= dx;
                                    }
                                    if (cropLeft < 0) {
                                        rh = -cropLeft;
                                        dx = CommonUtils.heightFractionForAspect(tw, rh, minAspect, th);
                                        cropLeft += rh;
                                        cropWidth -= rh;
                                        cropTop += dx;
                                        cropHeight -= dx;
                                    }
                                    if (cropTop < 0) {
                                        rw = -cropTop;
                                        dx = CommonUtils.fractionForAspect(th, rw, minAspect, tw);
                                        cropTop += rw;
                                        cropHeight -= rw;
                                        cropLeft += dx;
                                        cropWidth -= dx;
                                    }
                                } else {
                                    adjustLeft(dx);
                                    adjustTop(dy);
                                }
                                break;
                            // Modes 1, 3, 5 and 7 are the left, top, bottom and right edge zones.
                            // With a fixed aspect they pan the box instead of resizing it.
                            case 1:
                                if (fixedAspect) {
                                    moveBy(dx, dy);
                                } else {
                                    adjustLeft(dx);
                                }
                                break;
                            // Mode 2 moves the bottom-left corner. cropTop is left alone, so the
                            // bottom edge rises as the left edge moves right.
                            case 2:
                                if (fixedAspect) {
                                    int tw = targetRect.width(), th = targetRect.height();
                                    float rw, rh, dy2;
                                    cropLeft += dx / tw;
                                    cropWidth -= dx / tw;
                                    cropHeight -= dx / minAspect / th;
                                    rw = tw * sizeScale * cropWidth;
                                    if (rw < minCropWidth) {
                                        rw = (rw - minCropWidth);
                                        cropLeft += rw / sizeScale / tw;
                                        cropWidth -= rw / sizeScale / tw;
                                        cropHeight -= rw / minAspect / sizeScale / th;
                                    }
                                    rh = th * sizeScale * cropHeight;
                                    if (rh < minCropHeight) {
                                        rh = (rh - minCropHeight);
                                        cropHeight -= rh / sizeScale / th;
                                        dx = CommonUtils.heightFractionForAspect(rh, minAspect, sizeScale, tw);
                                        cropLeft += dx;
                                        cropWidth -= dx;
                                    }
                                    if (cropLeft < 0) {
                                        rh = -cropLeft;
                                        dx = CommonUtils.heightFractionForAspect(tw, rh, minAspect, th);
                                        cropLeft += rh;
                                        cropWidth -= rh;
                                        cropHeight -= dx;
                                    }
                                    if ((cropTop + cropHeight) > 1) {
                                        rw = cropTop + cropHeight - 1;
                                        dy2 = CommonUtils.fractionForAspect(th, rw, minAspect, tw);
                                        cropHeight -= rw;
                                        cropLeft += dy2;
                                        cropWidth -= dy2;
                                    }
                                } else {
                                    adjustLeft(dx);
                                    adjustBottom(dy);
                                }
                                break;
                            case 3:
                                if (fixedAspect) {
                                    moveBy(dx, dy);
                                } else {
                                    adjustTop(dy);
                                }
                                break;
                            // Mode 4 pans the box whatever the aspect setting.
                            case 4:
                                moveBy(dx, dy);
                                break;
                            case 5:
                                if (fixedAspect) {
                                    moveBy(dx, dy);
                                } else {
                                    adjustBottom(dy);
                                }
                                break;
                            // Mode 6 moves the top-right corner. The width grows with dx and the
                            // top edge moves up by dx / minAspect pixels.
                            case 6:
                                if (fixedAspect) {
                                    int tw = targetRect.width(), th = targetRect.height();
                                    float rw, rh, dy2;
                                    cropWidth += dx / tw;
                                    cropTop -= dx / minAspect / th;
                                    cropHeight += dx / minAspect / th;
                                    rw = tw * sizeScale * cropWidth;
                                    if (rw < minCropWidth) {
                                        rw = (rw - minCropWidth);
                                        cropWidth -= rw / sizeScale / tw;
                                        cropTop += rw / minAspect / sizeScale / th;
                                        cropHeight -= rw / minAspect / sizeScale / th;
                                    }
                                    rh = th * sizeScale * cropHeight;
                                    if (rh < minCropHeight) {
                                        rh = (rh - minCropHeight);
                                        cropTop += rh / sizeScale / th;
                                        cropHeight -= rh / sizeScale / th;
                                        dx = CommonUtils.heightFractionForAspect(rh, minAspect, sizeScale, tw);
                                        cropWidth -= dx;
                                    }
                                    if ((cropLeft + cropWidth) > 1) {
                                        rh = cropLeft + cropWidth - 1;
                                        dx = CommonUtils.heightFractionForAspect(tw, rh, minAspect, th);
                                        cropWidth -= rh;
                                        cropTop += dx;
                                        cropHeight -= dx;
                                    }
                                    if (cropTop < 0) {
                                        rw = -cropTop;
                                        dy2 = CommonUtils.fractionForAspect(th, rw, minAspect, tw);
                                        cropTop += rw;
                                        cropHeight -= rw;
                                        cropWidth -= dy2;
                                    }
                                } else {
                                    adjustRight(dx);
                                    adjustTop(dy);
                                }
                                break;
                            case 7:
                                if (fixedAspect) {
                                    moveBy(dx, dy);
                                } else {
                                    adjustRight(dx);
                                }
                                break;
                            // Mode 8 moves the bottom-right corner, growing the width and the
                            // height from the fixed top-left.
                            case 8:
                                if (fixedAspect) {
                                    int tw = targetRect.width(), th = targetRect.height();
                                    float rw, rh;
                                    cropWidth += dx / tw;
                                    cropHeight += dx / minAspect / th;
                                    rw = tw * sizeScale * cropWidth;
                                    if (rw < minCropWidth) {
                                        rw = (rw - minCropWidth);
                                        cropWidth -= rw / sizeScale / tw;
                                        cropHeight -= rw / minAspect / sizeScale / th;
                                    }
                                    rh = th * sizeScale * cropHeight;
                                    if (rh < minCropHeight) {
                                        rh = (rh - minCropHeight);
                                        cropHeight -= rh / sizeScale / th;
                                        dx = CommonUtils.heightFractionForAspect(rh, minAspect, sizeScale, tw);
                                        cropWidth -= dx;
                                    }
                                    if ((cropLeft + cropWidth) > 1) {
                                        rh = cropLeft + cropWidth - 1;
                                        dx = CommonUtils.heightFractionForAspect(tw, rh, minAspect, th);
                                        cropWidth -= rh;
                                        cropHeight -= dx;
                                    }
                                    if ((cropTop + cropHeight) > 1) {
                                        rw = cropTop + cropHeight - 1;
                                        dy = CommonUtils.fractionForAspect(th, rw, minAspect, tw);
                                        cropHeight -= rw;
                                        cropWidth -= dy;
                                    }
                                } else {
                                    adjustRight(dx);
                                    adjustBottom(dy);
                                }
                                break;
                        }
                        invalidate();
                    }
                    lastX = x;
                    lastY = y;
                }
                break;
        }
        scaleDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Moves the right edge by x pixels with the left edge fixed. The aspect correction and the
     * minimum width are applied first. Then any pixel overflow past targetRect.right, divided by
     * tw, is removed from the width, so the edge cut is applied last.
     */
    public final void adjustRight(float x) {
        final Rect rect = this.targetRect;
        int tw = rect.width(), th = rect.height();
        float rw, rh;
        cropWidth += x / tw;
        rw = cropWidth * tw;
        rh = cropHeight * th;
        float ratio = rw / rh;
        if (ratio < minAspect) {
            rw = rh * minAspect;
            cropWidth = rw / tw;
        } else if (ratio > maxAspect) {
            rw = rh * maxAspect;
            cropWidth = rw / tw;
        }
        rw = tw * sizeScale * cropWidth;
        if (rw < minCropWidth) {
            cropWidth -= (rw - minCropWidth) / sizeScale / tw;
        }
        rw = CommonUtils.centerPosition(cropLeft, cropWidth, tw, rect.left);
        if (rw > rect.right) {
            float dx = (rw - rect.right) / tw;
            cropWidth -= dx;
        }
    }

    /**
     * Vertical counterpart of adjustRight. It moves the bottom edge by y pixels with the top
     * fixed, and cuts any overflow past targetRect.bottom last.
     */
    public final void adjustBottom(float y) {
        final Rect rect = this.targetRect;
        int tw = rect.width(), th = rect.height();
        float rw, rh;
        cropHeight += y / th;
        rw = cropWidth * tw;
        rh = cropHeight * th;
        float ratio = rw / rh;
        if (ratio < minAspect) {
            rh = rw / minAspect;
            cropHeight = rh / th;
        } else if (ratio > maxAspect) {
            rh = rw / maxAspect;
            cropHeight = rh / th;
        }
        rh = th * sizeScale * cropHeight;
        if (rh < minCropHeight) {
            cropHeight -= (rh - minCropHeight) / sizeScale / th;
        }
        rh = CommonUtils.centerPosition(cropTop, cropHeight, th, rect.top);
        if (rh > rect.bottom) {
            float dy = (rh - rect.bottom) / th;
            cropHeight -= dy;
        }
    }

    /**
     * Pans without changing size. The far-edge clamps run after the zero clamps. Example: cropLeft
     * 0.7, width 0.4 and dx 20 on tw 1000 give 0.72; 0.72 + 0.4 = 1.12 > 1, so cropLeft becomes
     * 0.6.
     */
    public final void moveBy(float dx, float dy) {
        final Rect rect = this.targetRect;
        cropLeft += dx / rect.width();
        cropTop += dy / rect.height();
        if (cropLeft < 0) {
            cropLeft = 0;
        }
        if (cropTop < 0) {
            cropTop = 0;
        }
        if (cropLeft + cropWidth > 1) {
            cropLeft = 1 - cropWidth;
        }
        if (cropTop + cropHeight > 1) {
            cropTop = 1 - cropHeight;
        }
    }

    /**
     * Draws two HANDLE_LENGTH segments on the line at x: one going down from the crop top, one
     * ending at the y used for the bottom border.
     */
    public final void drawVerticalGuide(Canvas canvas, Paint paint, float x) {
        Rect rect = targetRect;
        float y = rect.top + rect.height() * cropTop;
        canvas.drawLine(x, y, x, y + HANDLE_LENGTH, paint);
        y = CommonUtils.centerPosition(cropTop, cropHeight, rect.height(), rect.top);
        canvas.drawLine(x, y - HANDLE_LENGTH, x, y, paint);
    }

    /**
     * Draws two HANDLE_LENGTH segments on the line at y: one going right from the crop left, one
     * ending at the x used for the right border.
     */
    public final void drawHorizontalGuide(Canvas canvas, Paint paint, float y) {
        Rect rect = targetRect;
        float x = rect.left + rect.width() * cropLeft;
        canvas.drawLine(x, y, x + HANDLE_LENGTH, y, paint);
        x = CommonUtils.centerPosition(cropLeft, cropWidth, rect.width(), rect.left);
        canvas.drawLine(x - HANDLE_LENGTH, y, x, y, paint);
    }

    /**
     * The new range is applied at once if the view is ready; otherwise the next onLayout applies
     * it. Passing equal values switches to fixed-aspect behaviour.
     */
    public void setAspectRange(float min, float max) {
        minAspect = min;
        maxAspect = max;
        refreshCrop();
    }

    /**
     * Skips the layout pass when nothing changed. requestLayout leads to onLayout, which
     * recomputes sizeScale.
     */
    public void setAspectSize(float x, float y) {
        if (aspectX == x && aspectY == y) {
            return;
        }
        aspectX = x;
        aspectY = y;
        requestLayout();
    }

    /**
     * null means the whole target. The request is also stored in cropRect so that, until the next
     * drag, each refresh (including ones from a later layout) starts from it again.
     */
    public void setCropInfo(RectF info) {
        if (info == null) {
            cropLeft = 0;
            cropTop = 0;
            cropWidth = 1;
            cropHeight = 1;
        } else {
            cropLeft = info.left;
            cropTop = info.top;
            cropWidth = info.width();
            cropHeight = info.height();
        }
        cropRect = new RectF(cropLeft, cropTop, cropLeft + cropWidth, cropTop + cropHeight);
        refreshCrop();
        invalidate();
    }

    /**
     * Every enable change through the standard setter is animated.
     */
    @Override
    public void setEnabled(boolean enabled) {
        setEnabledAnimated(enabled, true);
    }

    /**
     * The new minimum is used from the next adjustment. The current crop is not refitted or
     * redrawn.
     */
    public void setMinCropHeight(int minCropHeight) {
        this.minCropHeight = minCropHeight;
    }

    public void setMinCropWidth(int minCropWidth) {
        this.minCropWidth = minCropWidth;
    }

    /**
     * Does nothing if the state is unchanged. Touch stops or starts at once, because onTouchEvent
     * checks isEnabled; only the fade is animated. Duration scales with the distance left: with
     * ValueAnimator's default of 300 ms, going from alpha 0.4 to 1 takes 180 ms.
     */
    public void setEnabledAnimated(boolean enabled, boolean animated) {
        if (isEnabled() == enabled) {
            return;
        }
        super.setEnabled(enabled);
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        float end = enabled ? 1.f : 0.f;
        if (animated) {
            float start = alpha;
            alphaAnimator = ValueAnimator.ofFloat(alpha, end);
            alphaAnimator.setDuration((long) (Math.abs(end - start) * alphaAnimator.getDuration()));
            alphaAnimator.addUpdateListener(animation -> {
                alpha = (float) animation.getAnimatedValue();
                invalidate();
            });
            alphaAnimator.start();
            return;
        }
        alpha = end;
    }

    /**
     * Exact float equality, so only values set to the same number count as fixed.
     */
    public final boolean isFixedAspect() {
        return minAspect == maxAspect;
    }

    /**
     * Fits the crop to the aspect range by shrinking the side that is too long, centred on its old
     * middle. It never grows a side and does not check the minimum size. Example: tw = th = 1000,
     * a full 1 x 1 crop and both bounds 0.5 give ratio 1 > 0.5, so the width becomes 0.5 and the
     * left edge moves to 0.25.
     */
    public final void refreshCrop() {
        if (!ready) {
            return;
        }
        float minAspect = this.minAspect;
        float maxAspect = this.maxAspect;
        final Rect rect = this.targetRect;
        int tw = rect.width(), th = rect.height();

        float cl, ct, cw, ch;
        if (cropRect == null) {
            cl = cropLeft;
            ct = cropTop;
            cw = cropWidth;
            ch = cropHeight;
        } else {
            cl = cropRect.left;
            ct = cropRect.top;
            cw = cropRect.width();
            ch = cropRect.height();
        }
        float rw = tw * cw, rh = th * ch;
        float ratio = rw / rh;
        if (ratio < minAspect) {
            // too tall: shrink the height around its center
            float newHeight = rw / minAspect / th;
            ct += (ch - newHeight) / 2.f;
            ch = newHeight;
        } else if (ratio > maxAspect) {
            // too wide: shrink the width around its center
            float newWidth = rh * maxAspect / tw;
            cl += (cw - newWidth) / 2.f;
            cw = newWidth;
        }
        cropLeft = cl;
        cropTop = ct;
        cropWidth = cw;
        cropHeight = ch;
        invalidate();
    }
}
