/*
 * Keeps a sticker config only if its replacement file is non-null and exists on disk.
 */
package app.mv

import app.model.sticker.StickerConfig

object ExistingFileFilter : (StickerConfig) -> Boolean {

    override fun invoke(config: StickerConfig): Boolean {
        val file = config.replaceFile
        return file != null && file.exists()
    }
}
