/*
 * Binds quote-recorder items to rows showing the quote text, a vertical progress bar and a Lottie
 * playing indicator. Each item's state picks the text color, highlighted turns the bar red with a
 * pulsing alpha, and playing shows and loops the Lottie animation. Running pulse animators are
 * kept as the progress view's tag so a rebind or recycle can end them, and the adapter also
 * remembers the last started Lottie view and pulse animator, which onDetachedFromRecyclerView
 * stops. onViewAttachedToWindow restarts the playing animation using the item stored in the row's
 * tag, and taps forward the bound position and item to itemListener.
 */
package app.quote.recorder;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.mv.view.QuoteRecorderShowView;
import com.braderia.gifshow.widget.VerticalProgressView;

import app.R;

import ui.list.refresh.BaseListAdapter;
import ui.list.refresh.CachedViewHolder;

public class QuoteRecorderAdapter extends BaseListAdapter<QuoteRecorderShowView.MusicItem> {
  /**
   * Last Lottie view started by a bind or attach; only this one is cancelled when the adapter
   * detaches.
   */
  public LottieAnimationView lottieView;
  /**
   * Last pulse animator created; each highlighted bind overwrites it, so earlier animators are
   * reachable only through their view tags.
   */
  public ObjectAnimator progressAnimator;
  public QuoteRecorderShowView.SelectionListener itemListener;

  @Override public View createItemView(@NonNull ViewGroup parent, int viewType) {
    return LayoutInflater.from(parent.getContext()).inflate(R.layout.quote_recorder_item, parent, false);
  }

  @Override public void onBindViewHolder(@NonNull CachedViewHolder holder, int position) {
    Context context = holder.itemView.getContext();
    QuoteRecorderShowView.MusicItem item = items.get(position);
    TextView textView = holder.getView(R.id.quote_text);
    textView.setText(item.text);
    // States 0, 1 and 2 each map to their own color resource; any other value keeps whatever color
    // the recycled row had.
    if (item.state == 0) {
      textView.setTextColor(context.getResources().getColor(R.color.color_ffffff_alpha_40));
    } else if (item.state == 1) {
      textView.setTextColor(context.getResources().getColor(R.color.white));
    } else if (item.state == 2) {
      textView.setTextColor(context.getResources().getColor(R.color.quote_recorded));
    }
    VerticalProgressView progressView = holder.getView(R.id.progress_view);
    progressView.setProgress(item.progress);
    // Alpha is reset because an earlier pulse on this recycled view may have left it partly faded.
    progressView.setAlpha(1f);
    // 设置高亮状态
    if (item.highlighted) {
      progressView.setProgressColor(0xffff0000);
      // Ending the old pulse first keeps two animators from driving the same view's alpha.
      if (progressView.getTag() instanceof ObjectAnimator) {
        ObjectAnimator animator = (ObjectAnimator) progressView.getTag();
        if (animator.isRunning()) {
          animator.end();
        }
      }
      // Alpha goes from 1.0 to 0.2 in 500 ms and reverses forever, so one fade out and back takes
      // 1000 ms.
      progressAnimator = ObjectAnimator.ofFloat(progressView, "alpha", 1.0f, 0.2f);
      progressAnimator.setDuration(500);
      progressAnimator.setInterpolator(new LinearInterpolator());
      progressAnimator.setRepeatCount(ObjectAnimator.INFINITE);
      // Pulse the alpha back and forth.
      progressAnimator.setRepeatMode(ObjectAnimator.REVERSE);
      progressAnimator.start();
      // Stored as the tag so later binds and onViewRecycled can find and end it.
      progressView.setTag(progressAnimator);
    } else {
      if (progressView.getTag() instanceof ObjectAnimator) {
        ObjectAnimator animator = (ObjectAnimator) progressView.getTag();
        if (animator.isRunning()) {
          animator.end();
          // Alpha is set back to 1 after ending, since the pulse may stop at a faded value.
          progressView.setAlpha(1f);
        }
      }
      progressView.setProgressColor(context.getResources().getColor(R.color.quote_recorded));
    }
    LottieAnimationView lottieView = holder.getView(R.id.lav_play);
    lottieView.setVisibility(item.playing ? View.VISIBLE : View.GONE);
    // Starts only when not already animating, so rebinding a playing row doesn't restart it; a row
    // that stopped playing has its animation cancelled.
    if (!lottieView.isAnimating() && item.playing) {
      this.lottieView = lottieView;
      lottieView.setAnimation("anim/record_play/data.json");
      lottieView.setRepeatCount(ValueAnimator.INFINITE);
      lottieView.resumeAnimation();
      lottieView.playAnimation();
    } else if (lottieView.isAnimating() && !item.playing) {
      lottieView.cancelAnimation();
    }
    // The item tag is what onViewAttachedToWindow reads to decide whether to restart the
    // animation.
    holder.itemView.setTag(item);
    // The click reports the position and item captured at bind time.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (itemListener != null) {
          itemListener.onItemSelected(position, item);
        }
      }
    });
  }

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // Routes the base RecyclerView hook to the CachedViewHolder overload; every holder must be a
    // CachedViewHolder for the cast to hold.
    onBindViewHolder((CachedViewHolder) holder, position);
  }

  @Override public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
    // Only the remembered last Lottie view and pulse animator are stopped here; other rows'
    // animations are ended in onViewRecycled.
    if (lottieView != null && lottieView.isAnimating()) {
      lottieView.cancelAnimation();
    }
    if (progressAnimator != null && progressAnimator.isRunning()) {
      progressAnimator.end();
    }
    super.onDetachedFromRecyclerView(recyclerView);
  }

  @Override public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
    CachedViewHolder cachedViewHolder = (CachedViewHolder) holder;
    super.onViewAttachedToWindow(cachedViewHolder);
    // A row scrolled off and back without a rebind keeps its tag, so a playing item's animation is
    // restarted here.
    Object tag = cachedViewHolder.itemView.getTag();
    if (tag instanceof QuoteRecorderShowView.MusicItem) {
      QuoteRecorderShowView.MusicItem item = (QuoteRecorderShowView.MusicItem) tag;
      LottieAnimationView lottieView = cachedViewHolder.getView(R.id.lav_play);
      if (!lottieView.isAnimating() && item.playing) {
        this.lottieView = lottieView;
        lottieView.setAnimation("anim/record_play/data.json");
        // Repeat count here is Integer.MAX_VALUE, while onBindViewHolder uses
        // ValueAnimator.INFINITE.
        lottieView.setRepeatCount(Integer.MAX_VALUE);
        lottieView.resumeAnimation();
        lottieView.playAnimation();
      }
    }
  }

  @Override public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
    CachedViewHolder cachedViewHolder = (CachedViewHolder) holder;
    LottieAnimationView lottieView = cachedViewHolder.getView(R.id.lav_play);
    // Cancelling the Lottie and ending the pulse before reuse lets the next bind start from a
    // still row; that bind then resets alpha and color.
    if (lottieView.isAnimating()) {
      lottieView.cancelAnimation();
    }
    VerticalProgressView progressView = cachedViewHolder.getView(R.id.progress_view);
    if (progressView.getTag() instanceof ObjectAnimator) {
      ObjectAnimator animator = (ObjectAnimator) progressView.getTag();
      if (animator.isRunning()) {
        animator.end();
      }
    }
    super.onViewRecycled(cachedViewHolder);
  }

}
