/*
 * Adds or removes a template favorite on the server while updating the UI optimistically. Each
 * call first sets the in-memory relation and posts a TemplateSelection event, and the error
 * handlers undo both when the request fails. A successful add also shows a toast. A call can pass
 * a template, a video model or both.
 */
package app.template.remote

import android.annotation.SuppressLint
import app.common.util.AppUtils
import app.edit.model.TemplateSelection
import app.model.MvTemplate
import app.model.VideoModel
import app.net.model.ActionResponse
import app.net.retrofit.RxSchedulers
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class FavoriteHelper {

  companion object {
    /**
     * Relation 2 means favorited, so any other value triggers an add.
     */
    fun toggleFavorite(template: MvTemplate, successString: Int) {
      if (template.relation == 2) {
        deleteFavorite(template, null)
      } else {
        addFavorite(template, null, successString)
      }
    }

    fun toggleFavorite(videoModel: VideoModel, successString: Int) {
      // For a video model only the event is posted; no local favorite flag is changed here.
      if (videoModel.isTemplateFavorite) {
        deleteFavorite(null, videoModel)
      } else {
        addFavorite(null, videoModel, successString)
      }
    }

    fun deleteFavorite(template: MvTemplate?, videoModel: VideoModel?) {
      // Throws if neither argument yields an id, since getTemplateId returns null in that case.
      TemplateApi.deleteFavorite(getTemplateId(template, videoModel)!!).observeOn(
          RxSchedulers.mainScheduler
      ).doOnError(DeleteFavoriteErrorHandler(template, videoModel)).subscribe()
      // State changes happen before the request completes; DeleteFavoriteErrorHandler restores
      // them on failure.
      if (template != null) {
        setRelation(template, false)
      }
      EventBus.getDefault().post(TemplateSelection(template, videoModel, false))
    }

    @SuppressLint("CheckResult")
    fun addFavorite(template: MvTemplate?, videoModel: VideoModel?, successString: Int) {
      TemplateApi.addFavorite(getTemplateId(template, videoModel)!!).observeOn(
          RxSchedulers.mainScheduler
      ).doOnError(AddFavoriteErrorHandler(template, videoModel)).subscribe(
          AddFavoriteSuccessHandler(successString)
      )
      if (template != null) {
        setRelation(template, true)
      }
      EventBus.getDefault().post(TemplateSelection(template, videoModel, true))
    }

    /** Relation 2 marks the template as favorited in memory. */
    private fun setRelation(template: MvTemplate, favorite: Boolean) {
      template.relation = if (favorite) 2 else 0
    }

    /**
     * A template's id wins over the video model's template id.
     */
    fun getTemplateId(template: MvTemplate?, videoModel: VideoModel?): Long? {
      return template?.id ?: videoModel?.templateId
    }

    private class DeleteFavoriteErrorHandler constructor(
      private val template: MvTemplate?,
      private val videoModel: VideoModel?
    ) : Consumer<Throwable> {
      /**
       * Reverts an optimistic delete by marking the template favorited again and posting a
       * selected event.
       */
      override fun accept(throwable: Throwable) {
        if (template != null) {
          setRelation(template, true)
        }
        EventBus.getDefault().post(TemplateSelection(template, videoModel, true))
      }
    }

    private class AddFavoriteSuccessHandler constructor(private val successString: Int) :
        Consumer<ActionResponse> {
      override fun accept(actionResponse: ActionResponse) {
        AppUtils.showToastRes(successString)
      }
    }

    private class AddFavoriteErrorHandler constructor(
      private val template: MvTemplate?,
      private val videoModel: VideoModel?
    ) : Consumer<Throwable> {
      /**
       * Reverts an optimistic add, the mirror of DeleteFavoriteErrorHandler.
       */
      override fun accept(throwable: Throwable) {
        if (template != null) {
          setRelation(template, false)
        }
        EventBus.getDefault().post(TemplateSelection(template, videoModel, false))
      }
    }
  }
}
