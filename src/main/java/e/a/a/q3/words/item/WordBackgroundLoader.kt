/*
 * Loads a word item's background as a drawable with rounded top corners, through a
 * WordImageLoadListener. When the image arrives, that listener calls resize with the drawable's
 * intrinsic size, which sets the view's layout size and caps the width at the screen width minus
 * 40 dp.
 */
package e.a.a.q3.words.item

import android.widget.ImageView
import app.common.util.AppUtils.dp2px as getDpi
import app.common.util.AppUtils.getScreenWidth
import app.common.util.lazyView
import e.a.a.t1.recycler.adapter.ItemViewHolder as RecyclerAdapter
import e.a.a.t1.recycler.adapter.RecyclerPresenter
import app.core.main.wordeffect.R
import app.core.main.wordeffect.model.WordModel
import com.bumptech.glide.Glide
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class WordBackgroundLoader : RecyclerPresenter<Any>() {
    private val wordBackgroundLazy = lazyView<ImageView>(R.id.iv_words_bg)
    override fun bind(model: Any?, context: RecyclerAdapter.HolderContext?) {
        model as WordModel
        context as RecyclerAdapter.HolderContext
        Glide.with(getContext()).asDrawable().apply {
            listener(WordImageLoadListener(this@WordBackgroundLoader))
        }.transform(RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.TOP))
            .load(model.backgroundImage)
            .placeholder(R.color.no_pic_showed_color).error(R.color.no_pic_showed_color).dontAnimate().into(
                mWordBackgroundImageView
            )
    }

    /**
     * Keeps the image's aspect ratio when it must be narrowed. Example: a max width of 1000 px and
     * an image of 2000 by 1000 give a ratio of 2.0, so the view is 1000 by 500; a 600 by 400 image
     * is used as is.
     */
    fun resize(w: Int, h: Int) {
        var width = w
        val height = h
        // dp2px converts 40 dp to pixels for the current screen density.
        val maxWidth = getScreenWidth() - getDpi(40f)
        val view = mWordBackgroundImageView
        val layout = view.layoutParams
        if (width > maxWidth) {
            layout.height = (maxWidth / (width.toFloat() / height.toFloat())).toInt()
            layout.width = maxWidth
        } else {
            layout.height = height
            layout.width = width
        }
    }

    val mWordBackgroundImageView by wordBackgroundLazy
}
