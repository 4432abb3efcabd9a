/*
 * Reads an LRC-style lyric file line by line into a LyricDocument. parseFile opens the given path
 * and hands each line to parseLine, which fills in the artist and title tags and appends a timed
 * LyricLine2 for each line whose first bracket holds a mm:ss.xx or mm:ss.xxx stamp. Lines that
 * match none of these are dropped. Read errors and bad numbers are printed rather than thrown, so
 * callers get a document even when it is empty.
 */
package app.music.lyric;

import app.base.kit.data.DataSource;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LrcParser implements DataSource<LyricDocument> {


    /**
     * The whole bracket content must match, e.g. 01:23.45 or 01:23.456; matches() is used, so a
     * bracket with any extra text inside is skipped.
     */
    public static final Pattern timePattern = Pattern.compile("\\d{2}:\\d{2}\\.\\d{2,3}");

    public String path;

    public LrcParser(String path) {
        this.path = path;
    }

    public static void parseLine(LyricDocument lyricDocument, String line) {
        if (line.startsWith("\uFEFF")) {
            // utf-8 文件开头会多一个 BOM。需要过滤掉
            line = line.substring(1);
        }

        line = line.replaceAll("\u0091", "'");
        line = line.replaceAll("\u0092", "'");


        if (!line.startsWith("[")) {
            //如果不是歌词
            return;
        }
        // Only the first bracket is read, and everything after it becomes the lyric text.
        int rightIndex = line.indexOf(']');
        if (rightIndex == -1) {
            return;
        }
        String openBracket = line.substring(1, rightIndex);
        if (openBracket.startsWith("ar:")) {
            // 这一行是歌手名称
            lyricDocument.artist = openBracket.substring(3);
            return;
        }
        if (openBracket.startsWith("ti:")) {
            // 这一行是标题
            lyricDocument.title = openBracket.substring(3);
            return;
        }
        Matcher matcher = timePattern.matcher(openBracket);
        if (matcher.matches()) {
            // 这一行是歌词
            LyricLine2 lyricLine = new LyricLine2();
            int minute = parseNumber(openBracket.substring(0, 2));
            int sec = parseNumber(openBracket.substring(3, 5));
            String partMsec = openBracket.substring(6);
            // Example: [01:02.50] gives 1*60000 + 2*1000 + 50*10 = 62500 ms, and [01:02.500] gives
            // the same 62500.
            int msec = parseNumber(partMsec) * (partMsec.length() == 2 ? 10 : 1);
            //如果是两位的精度，先*10才是毫秒的数字。如果是三位，直接是毫秒
            lyricLine.time = minute * 60 * 1000 + sec * 1000 + msec;

            // A stamp with nothing after it leaves text null, which WrappedLine.wrapText turns
            // into an empty builtText.
            if (line.length() > rightIndex + 1) {
                lyricLine.text = line.substring(rightIndex + 1);
            }
            lyricDocument.lines.add(lyricLine);
            return;
        }
    }

    /**
     * Returns 0 when the string is not a valid integer, so a bad field adds nothing to the time.
     */
    public static int parseNumber(String str) {
        int sum = 0;
        try {
            sum = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return sum;
    }


    /**
     * 解析文件
     */
    public final LyricDocument parseFile(String path) {
        LyricDocument lyricDocument = new LyricDocument();
        FileInputStream fis = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            fis = new FileInputStream(path);
            inputStreamReader = new InputStreamReader(fis);
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                parseLine(lyricDocument, line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return lyricDocument;
    }
}
