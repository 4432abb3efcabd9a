/*
 * Builds one card of a template library grid: a cover sized to a half-screen column, a name, a
 * badge, a play or spinning loading icon, a GIF preview and a start button. init inflates the
 * layout, binds the child views through ButterKnife and exposes throttled click streams. bindData
 * then fills the card from an MvTemplate and starts the Glide cover load, and updateState switches
 * the icon, GIF and start button afterwards. The rotation animator is the state these methods
 * share, and stopRotation is called on rebinding, on most state changes and on detach so that no
 * spinner outlives its card state.
 */
package com.kwai.mv.block;

import io.reactivex.Observable;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.model.MvTemplate;
import app.resources2.DimenIds;
import app.DrawableIds;
import app.LayoutIds;
import app.res3.StringRes;
import app.exposure.ExposureStateStore;
import app.exposure.ResourceRequestListener;
import app.image.CoverLoader;
import app.image.ImageSize;
import app.util.ResourceUtils;
import com.kwai.mv.helper.DisplayUtils;
import app.common.util.RtlUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.jakewharton.rxbinding2.view.RxView;

import butterknife.ButterKnife;

import com.braderia.gifshow.widget.gif.GifImageView;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class LibraryItemBlock extends FrameLayout {
    /**
     * Column width in pixels, computed in init and -1 before it runs; bindData uses it as the
     * cover width.
     */
    public int cardSize = -1;

    public GifImageView mGivCover;

    public ImageView mIvCover;

    public ImageView mIvPlay;

    public TextView mTvName;

    public TextView mTvNewTag;

    public TextView mTvStart;
    /**
     * Both click streams are built in init and pass only the first click in any 300 ms window; the
     * whole block feeds coverClicks and mTvStart feeds startClicks.
     */
    public Observable coverClicks;
    public int coverRadius;
    /**
     * Last non-null template given to bindData; updateState does nothing while this is still null.
     */
    public MvTemplate item;
    /**
     * Infinite spinner on mIvPlay created by updateState with 1; null until then and after
     * stopRotation has ended it.
     */
    public ObjectAnimator rotationAnimator;
    public Observable startClicks;

    public LibraryItemBlock(Context context) {
        super(context);
        init();
    }

    /**
     * Shows the badge as an icon only: the text is cleared and drawable i goes on the start side,
     * which follows the layout direction.
     */
    private void setServerTag(int i) {
        mTvNewTag.setVisibility(View.VISIBLE);
        mTvNewTag.setText("");
        mTvNewTag.setCompoundDrawablesRelativeWithIntrinsicBounds(i, 0, 0, 0);
    }

    public void init() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflation has to come before ButterKnife.bind, which looks up the child views in this
        // layout and fills the m* fields that the next lines use.
        FrameLayout.inflate(getContext(), LayoutIds.my_template_item, this);
        ButterKnife.bind(this, this);
        // Two columns share the screen width minus 60dp; on a 1080 px screen where dp2px(60) gives
        // 180, each card is (1080 - 180) / 2 = 450 px wide.
        this.cardSize = (RtlUtils.getScreenWidth() - DisplayUtils.dp2px(60.0f)) / 2;
        this.coverRadius = (int) ResourceUtils.instance.getDimension(DimenIds.template_card_radius);
        this.mGivCover.setRadius(this.coverRadius);
        this.coverClicks = RxView.clicks(this).throttleFirst(300, TimeUnit.MILLISECONDS);
        this.startClicks = RxView.clicks(this.mTvStart).throttleFirst(300, TimeUnit.MILLISECONDS);
    }

    /**
     * Ends the animator only while it runs, which sets the icon to its final 360° rotation, then
     * drops it so the next loading state builds a fresh one; a non-null animator that is not
     * running is kept.
     */
    public final void stopRotation() {
        ObjectAnimator objectAnimator = this.rotationAnimator;
        if (objectAnimator != null && objectAnimator.isRunning()) {
            this.rotationAnimator.end();
            this.rotationAnimator = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRotation();
        // With the GIF hidden on detach, a reattached card shows the still cover until updateState
        // with 2 shows the GIF again.
        GifImageView gifImageView = this.mGivCover;
        if (gifImageView != null) {
            gifImageView.setVisibility(View.GONE);
        }
    }

    /**
     * A null template changes nothing, including item. The badge follows mvTemplate.badge: 1 and 5
     * show text (new_tag, limit_time) with no icon, 4 shows the server icon, 6 the camera icon,
     * and any other value shows the server icon for a non-local template or hides the badge for a
     * local one.
     */
    public void bindData(MvTemplate mvTemplate, ExposureStateStore itemEvents) {
        if (mvTemplate != null) {
            int ordinal = mvTemplate.badge;
            if (ordinal == 1) {
                this.mTvNewTag.setVisibility(View.VISIBLE);
                this.mTvNewTag.setText(StringRes.new_tag);
                this.mTvNewTag.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            } else if (ordinal != 4) {
                if (ordinal == 5) {
                    this.mTvNewTag.setVisibility(View.VISIBLE);
                    this.mTvNewTag.setText(ResourceUtils.getString(StringRes.limit_time, new Object[0]));
                    this.mTvNewTag.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                } else if (ordinal == 6) {
                    setServerTag(DrawableIds.ic_template_tag_camera);
                } else if (!mvTemplate.isLocal) {
                    setServerTag(DrawableIds.ic_template_tag_server);
                } else {
                    this.mTvNewTag.setVisibility(View.GONE);
                }
            } else {
                setServerTag(DrawableIds.ic_template_tag_server);
            }
            this.item = mvTemplate;
            // Rebinding a recycled card halts any spinner left over from its previous template.
            stopRotation();
            ViewGroup.LayoutParams layoutParams = this.mIvCover.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The card is square by default and keeps that shape when either template dimension is
            // zero or negative.
            boolean hasSize = true;
            layoutParams.width = this.cardSize;
            layoutParams.height = layoutParams.width;
            if (mvTemplate.width <= 0 || mvTemplate.height <= 0) {
                hasSize = false;
            }
            // keep the template's aspect ratio at the card width
            if (hasSize) {
                int i = layoutParams.width;
                // For a 720 × 1280 template at a 450 px width this gives 1280 * 450 / 720 = 800
                // px, rounded down by integer division.
                layoutParams.height = (mvTemplate.height * i) / mvTemplate.width;
                this.mIvCover.setLayoutParams(layoutParams);
                this.mGivCover.setLayoutParams(layoutParams);
            }
            this.mIvCover.setVisibility(View.GONE);
            this.mIvCover.setVisibility(View.VISIBLE);
            this.mTvName.setText(mvTemplate.name);
            // Each bind shows the play icon and hides the start button, but the icon drawable
            // stays whatever updateState last set.
            this.mIvPlay.setVisibility(View.VISIBLE);
            this.mTvStart.setVisibility(View.GONE);
            // The listener holds the exposure store and this template and is registered on the
            // request, so it receives the outcome of this cover load.
            ResourceRequestListener itemCallback = new ResourceRequestListener<>(itemEvents);
            itemCallback.setItem(mvTemplate);
            // Center-crop runs before rounding, so the corners are cut from the cropped image at
            // the same radius as the GIF view; library_item_bg shows while loading and on error.
            RequestBuilder requestBuilder = (RequestBuilder) (Glide.with(this.mIvCover).asDrawable().transform(new com.bumptech.glide.load.Transformation[]{new CenterCrop(), new RoundedCorners(this.coverRadius)})
                    .placeholder(DrawableIds.library_item_bg)).error(DrawableIds.library_item_bg);
            requestBuilder.listener(itemCallback);
            // The listener and the source set by CoverLoader must be on the builder before into,
            // which starts the request with the builder's settings at that moment.
            CoverLoader.loadCover(requestBuilder, mvTemplate, ImageSize.MIDDLE);
            requestBuilder.into(this.mIvCover);
        }
    }

    /**
     * i picks the card state, and a value outside 0 to 3 leaves the views as they are. 0 restores
     * the still play icon, 1 swaps in mv_loading and spins it with the start button shown, 2
     * replaces the icon with the GIF from file plus the start button, and 3 hides both icon and
     * GIF so that only the cover shows.
     */
    public void updateState(int i, File file) {
        if (this.item != null) {
            if (i == 0) {
                this.mIvPlay.setImageResource(DrawableIds.mv_btn_play_normal);
                this.mIvPlay.setVisibility(View.VISIBLE);
                this.mGivCover.setVisibility(View.GONE);
                stopRotation();
                this.mTvStart.setVisibility(View.GONE);
            } else if (i != 1) {
                if (i == 2) {
                    this.mIvPlay.setVisibility(View.GONE);
                    this.mGivCover.setVisibility(View.VISIBLE);
                    // When file is null or missing, the GIF view is still made visible but is
                    // given no new source.
                    if (file != null && file.exists()) {
                        this.mGivCover.setGifResource(file.getAbsolutePath());
                        this.mGivCover.play();
                    }
                    stopRotation();
                    this.mTvStart.setVisibility(View.VISIBLE);
                } else if (i == 3) {
                    this.mIvPlay.setVisibility(View.GONE);
                    this.mGivCover.setVisibility(View.GONE);
                    this.mIvCover.setVisibility(View.VISIBLE);
                    stopRotation();
                    this.mTvStart.setVisibility(View.GONE);
                }
            } else {
                this.mIvPlay.setImageResource(DrawableIds.mv_loading);
                this.mIvPlay.setVisibility(View.VISIBLE);
                this.mGivCover.setVisibility(View.GONE);
                ObjectAnimator objectAnimator = this.rotationAnimator;
                // A spinner that is already running is kept, so repeated calls with 1 do not
                // restart the turn from 0°.
                if (objectAnimator == null || !objectAnimator.isRunning()) {
                    this.rotationAnimator = ObjectAnimator.ofFloat(this.mIvPlay, "rotation", 0.0f, 360.0f);
                    // One full turn per second at constant speed.
                    this.rotationAnimator.setDuration(1000);
                    this.rotationAnimator.setInterpolator(new LinearInterpolator());
                    this.rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    this.rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
                    this.rotationAnimator.start();
                }
                this.mTvStart.setVisibility(View.VISIBLE);
            }
        }
    }
}
