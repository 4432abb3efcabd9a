/*
 * Runs on a successful favorite deletion and posts a TemplateSelection for the template with a
 * null second argument and false, which subscribers such as FavoriteDeletePresenter act on.
 */
package app.library.feed.favorites.delete

import app.edit.model.TemplateSelection
import app.model.MvTemplate as KTemplate
import app.net.model.ActionResponse
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class FavoriteDeleteSubscriber(private val template: KTemplate) : Consumer<ActionResponse> {
    override fun accept(response: ActionResponse) {
        EventBus.getDefault().post(TemplateSelection(template, null, false))
    }
}
