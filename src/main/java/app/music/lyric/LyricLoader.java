/*
 * Turns a lyric file into display-ready lines for one time window of a track. loadLines takes a
 * cached LyricDocument, or parses the file on subscription and caches the result. filterLines then
 * keeps the lines whose time falls inside [startMillis, endMillis]. buildLines gives each kept
 * line an end time and wraps its text to maxWidth by laying it out in a TextView. The constructor
 * clamps the window end to the track duration.
 */
package app.music.lyric;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.braderia.gifshow.bean.Music;

import app.base.kit.data.DataSource;
import ui.util.HashUtil;
import app.AppContext;
import app.common.util.AppUtils;
import app.storage.AppDirs;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LyricLoader implements DataSource<List<LyricLoader.WrappedLine>> {

    public Music music;
    public String lyricText;
    public File cacheDir;
    public long startMillis, endMillis;
    public int maxWidth;

    /**
     * 文本阴影色
     */
    public static final int SHADOW_COLOR = Color.parseColor("#EE000000");

    public LyricLoader(Music music, String lyricText, long start, long end,  int blockShowWidth) {
        this.music = music;
        this.lyricText = lyricText;
        this.startMillis = start;

        // Example: a 180000 ms track with end 200000 gets endMillis 180000, so the last line ends
        // with the track.
        if (music != null && end > music.mDurationMillis) {
            //超出了结尾
            this.endMillis = music.mDurationMillis;
        } else {
            this.endMillis = end;
        }

        // 歌词文件夹

        if (music != null) {
            // The folder name is the MD5 of the music name, and the folder is created on
            // construction.
            cacheDir = new File(AppDirs.getBaseDir().getAbsolutePath() + "/lyric/" + HashUtil.md5(music.mName));
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
        }

        this.maxWidth = blockShowWidth;
    }


    public Observable<List<WrappedLine>> loadLines() {

        // Empty means nothing is emitted at all, not an empty list, so subscribers only see
        // completion.
        if (music == null || TextUtils.isEmpty(lyricText) || startMillis >= endMillis) {
            return Observable.empty();
        }


        final LyricKey key = new LyricKey(music.mName, lyricText);

        Observable<LyricDocument> lyricParseObservable;
        // A cache hit emits right away; on a miss the file is parsed when subscribed and the
        // result is stored through CacheStoreConsumer.
        if (LyricKey.lyricCache.containsKey(key.musicName)) {
            lyricParseObservable = Observable.just(LyricKey.lyricCache.get(key.musicName));
        } else {
            LrcParser parser = new LrcParser(key.lyricPath);
            lyricParseObservable = Observable.fromCallable(new ParseTask(parser))
                    .doOnNext(new CacheStoreConsumer(key));
        }
        return lyricParseObservable.map(new Function<LyricDocument, List<WrappedLine>>() {
            @Override
            public List<WrappedLine> apply(LyricDocument lyricDocument) throws Exception {
                List<LyricLine2> filteredLines = filterLines(lyricDocument);
                return buildLines(filteredLines);
            }
        });
    }


    public final List<WrappedLine> buildLines(List<LyricLine2> lines) {
        List<WrappedLine> retList = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            LyricLine2 lyricLine = lines.get(i);
            WrappedLine newLine = new WrappedLine();
            newLine.text = lyricLine.text;
            newLine.startTime = lyricLine.time;
            // Example: kept lines at 1000, 4000 and 9000 with endMillis 12000 get the ranges
            // 1000-4000, 4000-9000 and 9000-12000.
            if (i < lines.size() - 1) {
                //不是最后一行， endTime等于下一行的startTime
                newLine.endTime = lines.get(i + 1).time;
            } else {
                //最后一行， endTime等于此lrc的结束时间
                newLine.endTime = this.endMillis;
            }
            newLine.wrapText(maxWidth);
            retList.add(newLine);
        }
        return retList;
    }

    /**
     * 只留下startMillis~endMIllis这部分的歌词行
     */
    public List<LyricLine2> filterLines(LyricDocument lyricDocument) {
        List<LyricLine2> needLines = new ArrayList<>();
        // A document with no lines yields an empty list, so buildLines also returns an empty list.
        if (AppUtils.isEmptyObject(lyricDocument.lines)) {
            return needLines;
        }

        for (int i = 0; i < lyricDocument.lines.size(); i++) {
            LyricLine2 line = lyricDocument.lines.get(i);
            // Both ends are inclusive, and kept lines stay in document order, which buildLines
            // relies on to derive end times.
            if (line.time >= this.startMillis && line.time <= this.endMillis) {
                // valid
                needLines.add(line);
            }
        }
        return needLines;
    }


    /**
     * One display line: its time range plus its text re-broken into rows that fit the given width.
     */
    public static class WrappedLine {
        //内容部分

        public String text;

        //开始播放的时刻
        public long startTime;
        //播放结束的时刻
        public long endTime;

        /**
         * The text of each laid-out row, joined by newlines.
         */
        public StringBuilder builtText;

        /**
         * 字体大小
         */
        public int textSize;

        public void wrapText(int maxWidthSize) {
            // A fixed 42 px size; this TextView is only used to measure the text and is never
            // added to a view hierarchy.
            this.textSize = 42;
            TextView textView = new TextView(AppContext.getContext());
            textView.setText(text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setVisibility(View.VISIBLE);
            textView.setTextColor(Color.WHITE);
            textView.setShadowLayer(10, 3, 3, SHADOW_COLOR);
            textView.setGravity(Gravity.CENTER);
            textView.setMaxWidth(maxWidthSize);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // Unspecified specs let the view take its natural size, capped by setMaxWidth, so its
            // layout breaks rows at maxWidthSize.
            textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());

            // A null text skips getLayout entirely and leaves builtText empty.
            this.builtText = new StringBuilder();
            // 没有文字的歌词行不拼接内容
            int linesCount = this.text == null ? 0 : textView.getLayout().getLineCount();
            for (int i = 0; i < linesCount; i++) {
                final int start = textView.getLayout().getLineStart(i);
                int end = textView.getLayout().getLineEnd(i);
                // End is clamped to the text length and start to end, so the substring stays
                // inside the text.
                end = Math.min(end, this.text.length());
                int curStart = Math.min(start, end);
                builtText.append(this.text.substring(curStart, end));
                // Adds a newline between rows only, with none after the last row.
                if (i < linesCount-1) {
                    builtText.append("\n");
                }
            }
        }
    }
}
