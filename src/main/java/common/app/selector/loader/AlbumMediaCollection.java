package common.app.selector.loader;

import android.app.Activity;
import android.content.Context;

import app.core.mv.album.media.local.data.LocalMediaLoader;
import app.core.mv.album.media.local.data.MediaType;

import common.app.selector.model.Album;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The files of one album, newest first, read off the main thread; each load replaces the one
 * before and hands its paths to the attached {@link Callbacks}.
 */
public class AlbumMediaCollection {

  public interface Callbacks {
    void onMediaLoaded(List<String> paths);
  }

  private Context context;
  private Callbacks callbacks;
  private Disposable loading;

  public void attach(Activity activity, Callbacks callbacks) {
    if (activity != null) {
      this.context = activity.getApplicationContext();
    }
    this.callbacks = callbacks;
  }

  public void load(Album album) {
    final Context appContext = context;
    if (appContext == null || album == null) {
      return;
    }
    final String bucketId = album.id;
    detachLoad();
    loading = Observable.fromCallable(() -> LocalMediaLoader.query(appContext, MediaType.IMAGE, bucketId))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(paths -> {
          if (callbacks != null) {
            callbacks.onMediaLoaded(paths);
          }
        }, Throwable::printStackTrace);
  }

  /** Stops the running load and lets go of the callbacks. */
  public void detach() {
    detachLoad();
    callbacks = null;
  }

  private void detachLoad() {
    if (loading != null) {
      loading.dispose();
      loading = null;
    }
  }
}
