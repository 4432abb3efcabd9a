package app.core.main.wordeffect.model

import app.model.sticker.TextSticker

/**
 * One editable text of a word-effect template: the text sticker it fills (matched to the
 * template's stickers by [effectName]), the picture shown behind the input, the number shown on
 * its row, and what the user typed so far.
 */
class WordModel(
    val effectName: String?,
    val sticker: TextSticker,
    val backgroundImage: String?,
    val wordCount: Int
) {
    /** The text as edited; starts as the sticker's own text. */
    var text: String = sticker.text ?: ""

    /** Most characters the text may hold (line breaks not counted). */
    val maxLineCount: Int
        get() = sticker.maxTextLength

    /** False until the user typed something into an empty text. */
    var hasContent: Boolean = text.isNotEmpty()

    /** Whether the user picked this text for the effect. */
    var selected: Boolean = false
}
