/*
 * Parsed lyric file: title and artist tags plus the timed lines in file order.
 */
package app.music.lyric;

import java.util.ArrayList;
import java.util.List;

public class LyricDocument {
    /**
     * 歌词的标题
     */
    public String title;

    /**
     * 歌手名称
     */
    public String artist;

    /**
     * 歌词中每行的文字
     */
    public List<LyricLine2> lines = new ArrayList<>();
}
