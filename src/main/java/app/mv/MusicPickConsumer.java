/*
 * Applies a pick result made of a track and a start given in seconds. It stores both, shows the
 * track name, turns lyrics on and loads lyric lines for the new window. Those lines go to
 * LyricsListConsumer, which then reloads the music.
 */
package app.mv;

import android.util.Pair;

import app.music.lyric.LyricLoader;
import app.net.retrofit.RxSchedulers;

import com.braderia.gifshow.bean.Music;

import io.reactivex.functions.Consumer;

public class MusicPickConsumer implements Consumer<Pair<Music, Integer>> {

    public final BrileDexPanel page;

    public MusicPickConsumer(BrileDexPanel page) {
        this.page = page;
    }

    @Override public void accept(Pair<Music, Integer> musicIntegerPair) throws Exception {
        page.editState.music = musicIntegerPair.first;
        // Seconds become milliseconds: a pick at 7 stores 7000.
        page.editState.musicStartTime = musicIntegerPair.second * 1000;
        page.musicText.setText(page.editState.music.mName);

        page.editState.recorderEnabled = true;
        // Window end is start plus duration×1000: start 7000 with duration 10.0 gives 17000.
        new LyricLoader(
            page.editState.music,
            page.editState.music.mLyricPath,
            page.editState.musicStartTime,
            (long) (page.editState.duration * 1000.0F + page.editState.musicStartTime),
            page.getSubtitleWidth()
        )
            .loadLines()
            .subscribeOn(RxSchedulers.ioScheduler)
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe(
                new LyricsListConsumer(this)
            );
    }
}
