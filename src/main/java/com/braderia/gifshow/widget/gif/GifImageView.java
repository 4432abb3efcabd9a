package com.braderia.gifshow.widget.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Plays a GIF file, scaled to fill the view and clipped to rounded corners of the given radius.
 * Until a GIF is set it draws as a plain ImageView.
 */
public class GifImageView extends ImageView {
  private final Path clip = new Path();
  private final RectF bounds = new RectF();
  private int radius;
  private Movie movie;
  private long startTime;
  private boolean playing;

  public GifImageView(Context context) {
    super(context);
  }

  public GifImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setRadius(int radius) {
    this.radius = radius;
    invalidate();
  }

  /** Loads the GIF at the path; a file that does not decode leaves the view without one. */
  public void setGifResource(String path) {
    movie = Movie.decodeFile(path);
    playing = false;
    invalidate();
  }

  public void play() {
    if (movie == null) {
      return;
    }
    playing = true;
    startTime = SystemClock.uptimeMillis();
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    bounds.set(0, 0, getWidth(), getHeight());
    clip.reset();
    clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    int save = canvas.save();
    canvas.clipPath(clip);
    if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
      super.onDraw(canvas);
    } else {
      int duration = movie.duration();
      int time = playing && duration > 0 ? (int) ((SystemClock.uptimeMillis() - startTime) % duration) : 0;
      movie.setTime(time);
      float scale = Math.max((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
      canvas.scale(scale, scale);
      movie.draw(canvas, (getWidth() / scale - movie.width()) / 2, (getHeight() / scale - movie.height()) / 2);
      if (playing) {
        postInvalidateOnAnimation();
      }
    }
    canvas.restoreToCount(save);
  }
}
