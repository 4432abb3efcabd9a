/*
 * Fetches a track's audio file and optional lyric file into a cache folder, then tells listeners
 * once what they need is on disk. prepare cancels the earlier downloads, reuses files whose MD5
 * matches, and starts downloads for the rest. Each finished download sets a path on the Music and
 * calls notifyListeners. Listeners fire only when the audio path is set and either the lyric path
 * is set or there is no lyric URL.
 */
package app.music.lyric;

import android.text.TextUtils;

import com.braderia.gifshow.bean.Music;

import app.base.kit.net.http.client.NetClient;
import ui.util.HashUtil;
import app.media.download.DownloadTask;
import app.net.error.ErrorConsumer;
import app.net.retrofit.RxSchedulers;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicLyricManager {

    /**
     * Holds one shared instance, created when the holder class loads.
     */
    public static class InstanceHolder {
        public static  MusicLyricManager instance = new MusicLyricManager();
    }

    /**
     * Only the latest audio download and the latest lyric download are kept, so prepare can cancel
     * them.
     */
    public io.reactivex.disposables.Disposable lyricTask, musicTask;

    public interface MusicListener {
        void onMusicReady(Music music);
    }


    public List<MusicListener> listeners = new ArrayList<>();


    public void prepare(final Music music, File cacheDir) {
        // Cancelled first, so results for an earlier track cannot reach listeners after a new
        // prepare.
        if (musicTask != null) {
            musicTask.dispose();
        }
        if (lyricTask != null) {
            lyricTask.dispose();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        if (music == null) {
            return;
        }
        // An id of -1 skips downloads and notifies listeners straight away, with no path checks.
        if (music.mId == -1) {
            for (MusicListener listener : listeners) {
                listener.onMusicReady(music);
            }
            return;
        }
        // Without an audio URL and its MD5, nothing is fetched and no listener is notified.
        if (TextUtils.isEmpty(music.mMusicUrl) || TextUtils.isEmpty(music.md5)) {
            return;
        }
        File musicFile = new File(cacheDir, String.valueOf(music.mId));
        // A cache hit needs the stored file's MD5 to equal music.md5; a file with any other MD5 is
        // downloaded again.
        boolean hitCache = musicFile.exists() && TextUtils.equals(HashUtil.md5(musicFile), music.md5);
        if (hitCache) {
            music.mPath = musicFile.getAbsolutePath();
        }

        File lyricFile = null;
        boolean lyricHitCache = false;
        if (!TextUtils.isEmpty(music.mLyricUrl)) {
            // The lyric file is named after the id plus _lyric and sits beside the audio file.
            lyricFile = new File(cacheDir, music.mId + "_lyric");
            lyricHitCache = lyricFile.exists() && TextUtils.equals(HashUtil.md5(lyricFile), music.mLyricMd5);
            if (lyricHitCache) {
                music.mLyricPath = lyricFile.getAbsolutePath();
            }
        }

        if (hitCache) {
            if (TextUtils.isEmpty(music.mLyricUrl) || lyricHitCache) {
                // 文字文件不需要下载了（不需要配词），或者文字文件已经有了，音频也有了，那就直接通知
                notifyListeners(music);
                return;
            } else {
                // 音频已经有了，但是文字文件没有，那就下载文字
                if (lyricFile != null) {
                    downloadLyric(music, lyricFile.getAbsolutePath());
                }
                return;
            }
        }

        // Download File
        String filePath = musicFile.getAbsolutePath();


        this.musicTask = new DownloadTask("music", music.mMusicUrl, filePath, NetClient.get())
                .fetchFile()
                .subscribeOn(RxSchedulers.ioScheduler)
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe(new MusicFileConsumer(this, music), new ErrorConsumer());
        // Audio and lyric download at the same time; notifyListeners passes only once both paths
        // are set, so the download that finishes later triggers the listeners.
        if (!TextUtils.isEmpty(music.mLyricUrl) && !lyricHitCache && lyricFile != null) {
            // 下载文字文件
            downloadLyric(music, lyricFile.getAbsolutePath());
        }

    }


    public final void downloadLyric(final Music music, String outFilePath) {
        this.lyricTask = new DownloadTask("lyric", music.mLyricUrl, outFilePath, NetClient.get())
                .fetchFile()
                .subscribeOn(RxSchedulers.ioScheduler)
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        music.mLyricPath = file.getAbsolutePath();
                        MusicLyricManager.onMusicFetched(MusicLyricManager.this, music);
                    }
                }, new ErrorConsumer());
    }

    /**
     * Static hop the download callbacks use to reach the instance's notifyListeners.
     */
    public static void onMusicFetched(MusicLyricManager manager, Music music) {
        manager.notifyListeners(music);
    }

    public final void notifyListeners(Music music) {
        // Example: the audio is done and a lyric URL is set, but the lyric is not yet done, so
        // neither branch fires.
        if (!TextUtils.isEmpty(music.mPath) && !TextUtils.isEmpty(music.mLyricPath)) {
            // 音频和文件都准备好了
            for (MusicListener listener : listeners) {
                listener.onMusicReady(music);
            }
        } else if (!TextUtils.isEmpty(music.mPath) && TextUtils.isEmpty(music.mLyricUrl)) {
            // 只有音频准备好了，文字文件不需要下载
            for (MusicListener listener : listeners) {
                listener.onMusicReady(music);
            }
        }
    }
}
