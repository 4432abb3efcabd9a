/*
 * Returns a text sticker's font URL as a plain function.
 */
package app.cache.download.font

import app.model.sticker.TextSticker

object FontUrlSelector : (TextSticker) -> String {
    override fun invoke(it: TextSticker): String {
        return it.fontUrl
    }
}
