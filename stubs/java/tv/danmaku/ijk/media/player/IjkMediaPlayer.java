// Stands in for ijkplayer's IjkMediaPlayer (the maker's build, with a cache and a Builder), which no
// registry serves here: it hands each call on to android.media.MediaPlayer. The cache settings are
// kept and not used.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.IOException;

public class IjkMediaPlayer implements IMediaPlayer {
  /**
   * Playback runs on android.media.MediaPlayer, where ijkplayer uses its own FFmpeg-based native
   * player, so the formats, errors and info codes are the platform's;
   * MEDIA_INFO_VIDEO_RENDERING_START is 3 in both.
   */
  private final MediaPlayer player = new MediaPlayer();
  private int cacheMode;
  private String cacheKey;

  private IjkMediaPlayer() {}

  public void setCacheMode(int cacheMode) {
    this.cacheMode = cacheMode;
  }

  public void setCacheKey(String cacheKey) {
    this.cacheKey = cacheKey;
  }

  public int getDecodedVideoWidth() {
    return player.getVideoWidth();
  }

  public int getDecodedVideoHeight() {
    return player.getVideoHeight();
  }

  @Override
  public void setDataSource(String path) throws IOException {
    player.setDataSource(path);
  }

  @Override
  public void setDisplay(SurfaceHolder holder) {
    player.setDisplay(holder);
  }

  public void setSurface(android.view.Surface surface) {
    player.setSurface(surface);
  }

  public long getCurrentPosition() {
    return player.getCurrentPosition();
  }

  public long getDuration() {
    return player.getDuration();
  }

  @Override
  public void prepareAsync() {
    player.prepareAsync();
  }

  @Override
  public void start() {
    player.start();
  }

  @Override
  public void pause() {
    player.pause();
  }

  @Override
  public boolean isPlaying() {
    return player.isPlaying();
  }

  @Override
  public void setLooping(boolean looping) {
    player.setLooping(looping);
  }

  @Override
  public void release() {
    player.release();
  }

  @Override
  public void setOnPreparedListener(OnPreparedListener listener) {
    player.setOnPreparedListener(listener == null ? null : mp -> listener.onPrepared(this));
  }

  @Override
  public void setOnInfoListener(OnInfoListener listener) {
    player.setOnInfoListener(listener == null ? null : (mp, what, extra) -> listener.onInfo(this, what, extra));
  }

  public static class Builder {
    private final Context context;
    private boolean cacheEnabled;
    private long preloadMs;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder enableCache(boolean enabled) {
      cacheEnabled = enabled;
      return this;
    }

    public Builder setPreLoadDurationMs(int type, long durationMs) {
      preloadMs = durationMs;
      return this;
    }

    public IjkMediaPlayer build() {
      return new IjkMediaPlayer();
    }
  }
}
