/*
 * Fetches the full template behind a video model and opens the template editor with it, with a
 * blocking loading dialog shown meanwhile.
 */
package app.home.tabs

import android.annotation.SuppressLint
import app.model.MvTemplate
import app.ad.loader.AdManager
import app.model.VideoModel
import app.mv.template.TemplateAdSlot
import app.mv2.TemplateEditor
import app.obtarex.MvConfig
import app.net.api.ApiClient
import app.net.error.ErrorConsumer
import app.net.model.CatalogMapper
import app.net.retrofit.RxSchedulers
import com.braderia.gifshow.dialog.BlockLoadingDialog
import com.trello.rxlifecycle3.components.support.RxFragmentActivity

/**
 * 加载并跳转到模板编辑页
 */
class TemplateLoader {

    companion object Launcher {

        /**
         * 加载并跳转到模板的编辑页面
         *
         * @param activity Activity
         * @param model 视频信息
         * @param source 跳转来源
         */
        @SuppressLint("CheckResult")
        fun loadAndLaunch(activity: RxFragmentActivity, model: VideoModel, source: String) {
            val dialog = BlockLoadingDialog(activity).also { it.show() }

            ApiClient.getApiService().queryTemplate(
                key = MvConfig.instance.key,
                templateId = model.templateId.toString(),
                adContext = AdManager.getAdUnitIdForTab(TemplateAdSlot.REWARD_HOME_START_MAKING),
            ).compose<CatalogMapper<MvTemplate>>(activity.bindToLifecycle()).filter {
                !it.data.isNullOrEmpty()
            }.firstOrError().observeOn(RxSchedulers.mainScheduler).doFinally { dialog.dismiss() }.subscribe({ mvTemplateResponse ->
                val template = mvTemplateResponse.templates[0]
                TemplateEditor.launchTemplate(activity, template, source)
            }, ErrorConsumer())
        }
    }
}
