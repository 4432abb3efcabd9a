/*
 * Callable that parses the parser's own stored path, so fromCallable runs the parse at
 * subscription time.
 */
package app.music.lyric;

import java.util.concurrent.Callable;

public class ParseTask implements Callable<LyricDocument> {

    public final LrcParser parser;

    public ParseTask(LrcParser parser) {
        this.parser = parser;
    }

    @Override
    public LyricDocument call() throws Exception {
        return this.parser.parseFile(parser.path);
    }
}
