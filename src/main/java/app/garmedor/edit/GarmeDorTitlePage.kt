/*
 * Presenter for an editing screen's title bar. The end button reports word stats, re-renders each
 * text sticker with the text of the word sharing its effect name, posts the updated list as a
 * ListEvent and closes the activity; the start button only closes it. While registered with
 * EventBus, EndViewVisibilityEvent toggles the end button.
 */
package app.garmedor.edit

import android.view.View
import app.common.util.AppUtils.hideSoftInputOf
import app.common.util.lazyView
import e.a.a.c.events.ListEvent
import app.music.lyric.TextImageRenderer
import app.model.sticker.StickerConfig
import app.core.mv.wordeffect.R
import app.garmedor.edit.context.CallerContext
import app.core.main.wordeffect.event.EndViewVisibilityEvent
import app.core.main.wordeffect.stats.WordEffectStats
import app.core.main.wordeffect.model.WordModel
import app.view.BasePresenter
import com.kwai.mv.widget.MvTitleBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GarmeDorTitlePage : BasePresenter<ArrayList<StickerConfig>, CallerContext>() {

    private val mTitleBar by lazyView<MvTitleBar>(R.id.title_bar)

    override fun register() {
        EventBus.getDefault().register(this)
    }

    override fun unregister() {
        EventBus.getDefault().unregister(this)
    }

    override fun bind(stickers: ArrayList<StickerConfig>, context: CallerContext) {
        mTitleBar.setEndViewClickListener(View.OnClickListener {
            val pageList = context.garmeDorFragment.pageList
            // pageList must already be set and its items must be WordModel, or the click throws.
            val words = pageList!!.items as ArrayList<WordModel>
            val selected = words.count { it.selected }
            WordEffectStats.report(words.size, selected)

            stickers.forEach { sticker ->
                val textItem = sticker.textItem
                if (textItem != null && textItem.isText) {
                    for (word in words) {
                        if (word.effectName == sticker.effectName) {
                            textItem.text = word.text
                            // blockingFirst blocks the calling thread until the file is rendered,
                            // once per matching word; with several matches the last render wins.
                            val outputFile = TextImageRenderer(textItem).render().blockingFirst()
                            sticker.outputFile = outputFile
                        }
                    }
                }
            }
            EventBus.getDefault().post(ListEvent(stickers))
            context.activity.apply {
                hideSoftInputOf(this)
                finish()
            }
        })

        mTitleBar.setStartViewClickListener(View.OnClickListener {
            context.activity.apply {
                hideSoftInputOf(this)
                finish()
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EndViewVisibilityEvent) {
        if (event.visible) {
            mTitleBar.setEndViewVisible(View.VISIBLE)
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the bar.
            mTitleBar.setEndViewVisible(View.INVISIBLE)
        }
    }
}
