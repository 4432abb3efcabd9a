/*
 * Loads a word item's background image as a bitmap, center-cropped into the background view. The
 * same color is used as placeholder and error image, and Glide's fade is turned off.
 */
package e.a.a.q3.words.item

import android.widget.ImageView
import app.common.util.lazyView
import e.a.a.t1.recycler.adapter.ItemViewHolder as RecyclerAdapter
import e.a.a.t1.recycler.adapter.RecyclerPresenter
import app.core.main.wordeffect.R
import app.core.main.wordeffect.model.WordModel
import com.bumptech.glide.Glide

class WordBackgroundHolder : RecyclerPresenter<Any>() {
    private val wordBackgroundLazy = lazyView<ImageView>(R.id.iv_words_bg)
    override fun bind(model: Any?, context: RecyclerAdapter.HolderContext?) {
        // These casts throw ClassCastException if the item is not a WordModel or the context is
        // null.
        model as WordModel
        context as RecyclerAdapter.HolderContext
        Glide.with(getContext()).asBitmap().load(model.backgroundImage)
            .placeholder(R.color.no_pic_showed_color).error(R.color.no_pic_showed_color).dontAnimate().centerCrop().into(
                wordBackgroundLazy.value
            )
    }
}
