/*
 * Opens the template editor with the template that a feed video was made from. Before the request
 * starts, it logs an event and shows a blocking loading dialog. The template is fetched by id, and
 * the nested Rx callbacks close the dialog, launch the editor, or show a network error toast.
 */
package app.event.subscribe

import android.annotation.SuppressLint
import app.common.StringIds
import app.common.util.AppUtils
import app.detail.context.DetailContext
import app.detail.player.DetailPlayer
import app.feed.FeedItemModel
import app.model.MvTemplate
import app.mv2.TemplateEditor
import app.net.api.ApiClient
import app.net.model.CatalogMapper
import app.net.retrofit.RxSchedulers
import com.braderia.gifshow.dialog.BlockLoadingDialog
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

class UseSameTemplateHelper {
    @SuppressLint("CheckResult")
    fun useSameTemplate(feedItem: FeedItemModel, detailContext: DetailContext) {
        val video = feedItem.video!!
        // Feed id -1 or a template id of zero or less means there is no template to reuse, so
        // nothing is logged or shown.
        if (video.feedId == -1L || video.templateId <= 0) return
        
        DetailPlayer.logEvent("UsetheSame", feedItem.video!!, false)
        val dialog = BlockLoadingDialog(detailContext.activity)
        dialog.show()
        
        // Responses with an empty template list are filtered out. firstOrError then fails if no
        // response passes, so both an empty result and a network failure reach
        // NetworkErrorHandler. doFinally closes the dialog after success or error.
        ApiClient.getInstance().fetchTemplate(feedItem.video!!.templateId.toString())
            .filter(TemplateFilter)
            .firstOrError()
            .observeOn(RxSchedulers.mainScheduler)
            .doFinally(DismissDialogAction(dialog))
            .subscribe(TemplateUseAction(detailContext, feedItem), NetworkErrorHandler)
    }

    object TemplateFilter : Predicate<Any> {
        override fun test(response: Any): Boolean {
            return !AppUtils.isEmptyObject((response as CatalogMapper<*>).templates)
        }
    }

    class DismissDialogAction(private val dialog: BlockLoadingDialog) : Action {
        override fun run() {
            dialog.dismiss()
        }
    }

    class TemplateUseAction(private val detailContext: DetailContext, private val feedItem: FeedItemModel) : Consumer<Any> {
        override fun accept(response: Any) {
            val mapper = response as CatalogMapper<*>
            // The filter ensures that the list has at least one entry, and only the first is used.
            val template = mapper.templates[0] as MvTemplate
            TemplateEditor.launchTemplate(detailContext.activity, template, "UseTheSame", videoModel = feedItem.video)
        }
    }

    object NetworkErrorHandler : Consumer<Any> {
        override fun accept(throwable: Any) {
            // Every error shows the same network toast, whatever the throwable is.
            AppUtils.showToastRes(StringIds.network_error_remind)
        }
    }
}
