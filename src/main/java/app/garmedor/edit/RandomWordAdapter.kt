/*
 * Builds the random-word page from three presenters, the random button, the first-open guide and
 * the title page, each added with 0.
 */
package app.garmedor.edit

import app.model.sticker.StickerConfig
import app.garmedor.edit.context.CallerContext
import app.view.BasePresenter

class RandomWordAdapter : BasePresenter<ArrayList<StickerConfig>, CallerContext>() {
    init {
        add(0, RandomWordHolder())
        add(0, RandomWordGuideHolder())
        add(0, GarmeDorTitlePage())
    }
}
