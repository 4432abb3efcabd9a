// Stands in for the video editor SDK's PreviewEventListener, which can't be had here: the events a
// PreviewPlayer reports. Times are in seconds.
package com.kwai.video.editorsdk2;

public interface PreviewEventListener {
  default void onLoadedData(PreviewPlayer player) {}

  default void onPlay(PreviewPlayer player) {}

  default void onPlaying(PreviewPlayer player) {}

  default void onPause(PreviewPlayer player) {}

  default void onSeeking(PreviewPlayer player) {}

  default void onSeeked(PreviewPlayer player) {}

  default void onTimeUpdate(PreviewPlayer player, double time) {}

  default void onEnd(PreviewPlayer player) {}

  default void onError(PreviewPlayer player) {}

  // Events the SDK reports that this stand-in's player never raises (it renders no frames, plays no
  // sound and has no slide shows): listeners may override them.
  default void onPrepared(PreviewPlayer player) {}

  default void onStopped(PreviewPlayer player) {}

  default void onWaiting(PreviewPlayer player) {}

  default void onSlideShowReady(PreviewPlayer player) {}

  default void onFrameRender(PreviewPlayer player, double time, long[] frameIds) {}

  default void onUpdatePCMData(byte[] data, double time, double duration) {}
}
