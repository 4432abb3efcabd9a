/*
 * Controls the visibility of the random-word button from three inputs: the EndViewVisibilityEvent
 * posted by the word editors, the soft keyboard state found by RandomWordLayoutListener, and the
 * list position reported by RandomWordScrollListener. The listeners read and write
 * keyboardVisible, visible and scrollOffset on this holder, and both call isAtBottom. A click
 * reports a stat and asks the fragment for new random words. The holder receives events only
 * between onAttach and onDetach.
 */
package app.garmedor.edit

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.util.lazyView
import app.model.sticker.StickerConfig
import app.core.main.wordeffect.R
import app.garmedor.edit.context.CallerContext
import app.core.main.wordeffect.event.EndViewVisibilityEvent
import app.core.main.wordeffect.stats.WordEffectStats
import app.view.BasePresenter
import com.kwai.mv.widget.StateImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RandomWordHolder : BasePresenter<ArrayList<StickerConfig>, CallerContext>() {
    private val randomBtnLazy = lazyView<StateImageView>(R.id.random_btn)
    private val recyclerViewLazy = lazyView<RecyclerView>(R.id.recycler_view)

    /**
     * True only when the last scroll moved (dy not 0) and the fragment's scroll container cannot
     * scroll further down; a zero offset returns false without touching the container.
     */
    val isAtBottom: Boolean
        get() {
            if (scrollOffset != 0) {
                val scrollContainer = callerContext!!.garmeDorFragment.scrollContainer!!
                if (!scrollContainer.canScrollVertically(1)) {
                    return true
                }
            }
            return false
        }

    /**
     * Set by RandomWordLayoutListener on every global layout.
     */
    var keyboardVisible: Boolean = false
    /**
     * The last value from EndViewVisibilityEvent; the layout listener shows the button again only
     * while this is true.
     */
    var visible = true
    /**
     * The dy of the most recent RecyclerView scroll, written by RandomWordScrollListener.
     */
    var scrollOffset = 0

    /**
     * Each bind adds a new layout listener and a new scroll listener; earlier ones are not removed
     * here.
     */
    override fun bind(model: ArrayList<StickerConfig>, context: CallerContext) {
        mRandomWordGetterImageView.setOnClickListener(
            RandomWordClickListener(
                context
            )
        )
        mRandomWordGetterImageView.getViewTreeObserver()
            .addOnGlobalLayoutListener(RandomWordLayoutListener(this))
        recyclerViewLazy.value!!.addOnScrollListener(RandomWordScrollListener(this))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EndViewVisibilityEvent) {
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        visible = event.visible
        if (visible) {
            mRandomWordGetterImageView.visibility = View.VISIBLE
        } else {
            mRandomWordGetterImageView.visibility = View.INVISIBLE
        }
    }

    override fun onAttach() {
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        EventBus.getDefault().unregister(this)
    }

    val mRandomWordGetterImageView by randomBtnLazy

    class RandomWordClickListener(val context: CallerContext) : View.OnClickListener {
        override fun onClick(v: View?) {
            WordEffectStats.reportRandomClick()
            context.garmeDorFragment.requestRandomWords()
        }
    }
}
