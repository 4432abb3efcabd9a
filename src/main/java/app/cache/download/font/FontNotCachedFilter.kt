/*
 * Keeps only stickers with a non-empty font URL for which DiskCache.checkAndTouch returns false.
 */
package app.cache.download.font

import app.cache.file.DiskCache
import app.model.sticker.TextSticker

object FontNotCachedFilter : (TextSticker) -> Boolean {
    override fun invoke(sticker: TextSticker): Boolean {
        val url = sticker.fontUrl
        return url != null && url.isNotEmpty() && !DiskCache.getInstance().checkAndTouch(url)
    }
}
