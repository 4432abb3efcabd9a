/*
 * Download callback for the audio file: it records the file's absolute path on the Music, then has
 * the owning MusicLyricManager notify listeners if everything needed is ready.
 */
package app.music.lyric;

import com.braderia.gifshow.bean.Music;

import io.reactivex.functions.Consumer;

import java.io.File;

public class MusicFileConsumer implements Consumer<File> {

    public final MusicLyricManager owner;
    public final Music music;

    public MusicFileConsumer(MusicLyricManager musicLyricManager, Music music) {
        this.owner = musicLyricManager;
        this.music = music;
    }

    @Override
    public void accept(File file) throws Exception {
        music.mPath = file.getAbsolutePath();
        MusicLyricManager.onMusicFetched(this.owner, music);
    }
}
