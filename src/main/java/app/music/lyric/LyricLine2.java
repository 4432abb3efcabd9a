/*
 * One lyric line: its text and start time in milliseconds.
 */
package app.music.lyric;

public class LyricLine2 {

    public String text;

    public long time;
}
