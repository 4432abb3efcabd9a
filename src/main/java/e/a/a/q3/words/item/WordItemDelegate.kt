/*
 * Assembles a word item from child presenters: a background presenter chosen by type, then the
 * text editor and the word-count label.
 */
package e.a.a.q3.words.item

import e.a.a.t1.recycler.adapter.RecyclerPresenter
import app.core.main.wordeffect.R
import app.core.main.wordeffect.model.WordModel

class WordItemDelegate(
    type: Int
) : RecyclerPresenter<WordModel>() {
    init {
        // Type 1 gives a center-cropped bitmap, type 2 a resized, top-rounded drawable, and any
        // other type no background presenter.
        when (type) {
            1 ->
                add(R.id.iv_words_bg, WordBackgroundHolder())
            2 ->
                add(R.id.iv_words_bg, WordBackgroundLoader())
        }
        add(R.id.edit_words_input, WordEditHolder())
        add(R.id.tv_words_num, WordsNumHolder())
    }

}
