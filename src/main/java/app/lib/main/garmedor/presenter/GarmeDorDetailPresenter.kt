package app.lib.main.garmedor.presenter

import android.view.View
import app.garmedor.edit.GarmeDorTitlePage
import app.garmedor.edit.RandomWordGuideHolder
import app.garmedor.edit.RandomWordHolder
import app.garmedor.edit.context.CallerContext
import app.model.sticker.StickerConfig
import app.view.BasePresenter

/**
 * The word-effect editor screen: its title bar (confirm renders the edited texts and hands the
 * stickers back), the random-word button and that button's first-use tip.
 */
class GarmeDorDetailPresenter : BasePresenter<ArrayList<StickerConfig>, CallerContext>() {

    init {
        add(GarmeDorTitlePage())
        add(RandomWordHolder())
        add(RandomWordGuideHolder())
    }

    fun onCreatePresenter(view: View) {
        create(view)
    }

    fun setData(stickers: ArrayList<StickerConfig>, callerContext: CallerContext) {
        bind(stickers, callerContext)
    }
}
