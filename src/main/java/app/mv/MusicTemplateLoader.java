/*
 * Loads a template's default music described by a MusicConfigReader, and keeps a history of
 * template ids, most recent first, in shared preferences. loadMusicFromConfig builds a Music whose
 * file paths are resolved against configDir. It measures the track length on the io scheduler and
 * emits the music with its start time on the main scheduler. saveTemplateIdHistory reads the
 * stored history through getTemplateIdHistory, moves the id to the front and writes the list back
 * as comma-separated text.
 */
package app.mv;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Pair;

import com.braderia.gifshow.bean.Music;

import app.util.SettingsStore;
import app.net.retrofit.RxSchedulers;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class MusicTemplateLoader {


    public Observable<Pair<Music, Integer>> loadMusicFromConfig(MusicConfigReader reader, File configDir) {
        // Returns an empty Observable unless the reader exists and the default music name, music
        // file and lyric file are all non-empty. The repeated null checks make a missing config or
        // settings read as an empty string.
        if (reader != null && !TextUtils.isEmpty(reader.config != null && reader.config.mSettings != null ? reader.config.mSettings.mDefaultMusicName : "") && !TextUtils.isEmpty(reader.config != null && reader.config.mSettings != null ? reader.config.mSettings.mDefaultMusicFileName : "") && !TextUtils.isEmpty(reader.config != null && reader.config.mSettings != null ? reader.config.mSettings.mDefaultLyricFileName : ""))
            return Observable.fromCallable(() -> {
                Music music = new Music();
                music.mName = reader.config != null && reader.config.mSettings != null ? reader.config.mSettings.mDefaultMusicName : "";
                music.mPath = new File(configDir, reader.config != null && reader.config.mSettings != null ? reader.config.mSettings.mDefaultMusicFileName : "").getAbsolutePath();
                music.mLyricPath = new File(configDir, reader.config != null && reader.config.mSettings != null ? reader.config.mSettings.mDefaultLyricFileName : "").getAbsolutePath();

                // The player is prepared synchronously only to read the track length. It is
                // released in finally even when setDataSource or prepare throws, and that
                // exception then reaches the subscriber as an error.
                MediaPlayer mediaPlayer = new MediaPlayer();
                try {
                mediaPlayer.setDataSource(music.mPath);
                mediaPlayer.prepare();
                music.mDurationMillis = mediaPlayer.getDuration();
                // Integer division: 2999 ms gives 2, and any track under 1000 ms gives 0, which
                // the filter below drops.
                music.mDuration = music.mDurationMillis / 1000;
                } finally {
                    mediaPlayer.release();
                }

                Integer musicStartTime = reader.config != null && reader.config.mSettings != null ? reader.config.mSettings.mDefaultMusicStartTime : 0;
                return new Pair<>(music, musicStartTime);
            }).filter(musicArgPair ->
                    musicArgPair.first != null && !TextUtils.isEmpty(musicArgPair.first.mName) && !TextUtils.isEmpty(musicArgPair.first.mLyricPath)
                            && !TextUtils.isEmpty(musicArgPair.first.mPath) && musicArgPair.first.mDuration > 0)
                    .subscribeOn(RxSchedulers.ioScheduler)
                    .observeOn(RxSchedulers.mainScheduler);
        return Observable.empty();
    }

    @SuppressLint("CheckResult")
    public void saveTemplateIdHistory(long templateId) {
        // Fire-and-forget: the write runs on the io scheduler and its result is ignored.
        Observable.fromCallable(new Callable() {
            @Override
            public Object call() throws Exception {
                List<Long> current = getTemplateIdHistory();
                // remove(Long) removes by value, not by index, so an id already present moves to
                // the front: saving 7 over history 5,7,9 gives 7,5,9.
                current.remove(Long.valueOf(templateId));
                current.add(0, Long.valueOf(templateId));
                StringBuilder sb = new StringBuilder();
                sb.append(current.get(0));
                for (int i = 1; i < current.size(); i++) {
                    sb.append(",");
                    sb.append(current.get(i));
                }
                String history = sb.toString();
                SettingsStore.prefs.edit().putString("TemplateIdHistory", history).apply();
                return true;
            }
        }).subscribeOn(RxSchedulers.ioScheduler).subscribe();
    }

    public final List<Long> getTemplateIdHistory() {
        // Pieces that fail to parse as long, such as the single empty piece from an empty stored
        // string, are printed and skipped.
        String history = SettingsStore.prefs.getString("TemplateIdHistory", "");
        String[] historyArray = history.split(",");
        List<Long> result = new ArrayList<>();
        if (historyArray.length == 0) {
            return result;
        } else {
            for (String onHistory : historyArray) {
                try {
                    result.add(Long.parseLong(onHistory));
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
            return result;
        }
    }

}
