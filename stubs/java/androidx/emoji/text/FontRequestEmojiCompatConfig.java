/* Stand-in for androidx.emoji 1.1 (androidx.emoji:emoji, emoji-appcompat), which no registry here serves. No emoji font is fetched: text keeps the platform font's emoji. */
package androidx.emoji.text;

import android.content.Context;

import androidx.core.provider.FontRequest;

/** An EmojiCompat configuration that names a downloadable font. */
public class FontRequestEmojiCompatConfig extends EmojiCompat.Config {
    private final FontRequest request;

    public FontRequestEmojiCompatConfig(Context context, FontRequest request) {
        this.request = request;
    }

    public FontRequest getFontRequest() {
        return request;
    }
}
