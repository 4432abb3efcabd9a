// Stands in for ijkplayer's IMediaPlayer (tv.danmaku.ijk.media.player), which no registry serves
// here: the player calls the app makes.
package tv.danmaku.ijk.media.player;

import android.view.SurfaceHolder;

import java.io.IOException;

public interface IMediaPlayer {
  int MEDIA_INFO_VIDEO_RENDERING_START = 3;

  void setDataSource(String path) throws IOException;

  void setDisplay(SurfaceHolder holder);

  void prepareAsync();

  void start();

  void pause();

  boolean isPlaying();

  void setLooping(boolean looping);

  void release();

  void setOnPreparedListener(OnPreparedListener listener);

  void setOnInfoListener(OnInfoListener listener);

  interface OnPreparedListener {
    void onPrepared(IMediaPlayer mp);
  }

  interface OnInfoListener {
    boolean onInfo(IMediaPlayer mp, int what, int extra);
  }
}
