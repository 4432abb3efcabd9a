/*
 * Shows a word item's word count, with a leading zero added below 10.
 */
package e.a.a.q3.words.item

import android.widget.TextView
import app.common.util.lazyView
import e.a.a.t1.recycler.adapter.ItemViewHolder as RecyclerAdapter
import e.a.a.t1.recycler.adapter.RecyclerPresenter
import app.core.main.wordeffect.R
import app.core.main.wordeffect.model.WordModel

class WordsNumHolder : RecyclerPresenter<Any>() {
    private val wordsNumLazy = lazyView<TextView>(R.id.tv_words_num)
    override fun bind(model: Any?, context: RecyclerAdapter.HolderContext?) {
        model as WordModel
        context as RecyclerAdapter.HolderContext
        mWordsNumTextView.text =
            if (model.wordCount < 10) "0" + model.wordCount.toString() else model.wordCount.toString()
    }

    private val mWordsNumTextView by wordsNumLazy
}
