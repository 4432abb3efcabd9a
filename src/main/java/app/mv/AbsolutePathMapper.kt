/*
 * Maps a sticker config to the absolute path of its replacement file.
 */
package app.mv

import app.model.sticker.StickerConfig

internal object AbsolutePathMapper : (StickerConfig) -> String {

    override fun invoke(config: StickerConfig): String {
        return config.replaceFile.absolutePath
    }
}
