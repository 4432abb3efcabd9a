/* Stand-in for androidx.emoji 1.1 (androidx.emoji:emoji, emoji-appcompat), which no registry here serves. No emoji font is fetched: text keeps the platform font's emoji. */
package androidx.emoji.text;

import java.util.ArrayList;
import java.util.List;

/** Holds the configuration; init reports to the registered callbacks once loading is over. */
public class EmojiCompat {
    public static final int LOAD_STATE_LOADING = 0;
    public static final int LOAD_STATE_SUCCEEDED = 1;
    public static final int LOAD_STATE_FAILED = 2;

    private static volatile EmojiCompat instance;
    private final Config config;
    private volatile int loadState = LOAD_STATE_LOADING;

    private EmojiCompat(Config config) {
        this.config = config;
    }

    public static EmojiCompat init(Config config) {
        EmojiCompat compat = new EmojiCompat(config);
        instance = compat;
        compat.load();
        return compat;
    }

    public static EmojiCompat get() {
        if (instance == null) {
            throw new IllegalStateException("EmojiCompat is not initialized. Please call EmojiCompat.init() first");
        }
        return instance;
    }

    private void load() {
        // The platform draws the emoji itself, so there is nothing to load.
        loadState = LOAD_STATE_SUCCEEDED;
        for (InitCallback callback : config.callbacks) {
            callback.onInitSucceeded();
        }
    }

    public int getLoadState() {
        return loadState;
    }

    public boolean isReplaceAll() {
        return config.replaceAll;
    }

    /** Returns the text to draw: the same text, as the platform font draws its emoji. */
    public CharSequence process(CharSequence text) {
        return text;
    }

    public abstract static class InitCallback {
        public void onInitSucceeded() {}

        public void onInitFailed(Throwable throwable) {}
    }

    public abstract static class Config {
        final List<InitCallback> callbacks = new ArrayList<>();
        boolean replaceAll;

        public Config registerInitCallback(InitCallback callback) {
            callbacks.add(callback);
            return this;
        }

        public Config unregisterInitCallback(InitCallback callback) {
            callbacks.remove(callback);
            return this;
        }

        public Config setReplaceAll(boolean replaceAll) {
            this.replaceAll = replaceAll;
            return this;
        }
    }
}
