package app.watermark.report

import android.app.Activity
import android.graphics.Rect
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.AppContext
import app.BaseActivity
import app.account.AccountManager
import app.base.core.DataSource
import app.exposure.Trackable
import app.image.CoverLoader
import app.image.ImageSize
import app.model.MvTemplate
import app.model.VideoModel
import app.mv.util.Analytics
import app.recycler.ChildAttachListener
import app.recycler.ExposureLayoutListener
import app.recycler.model.ExposureInfo
import com.braderia.gifshow.bean.Music
import com.braderia.gifshow.bean.WatermarkInfoModel
import com.bumptech.glide.RequestBuilder
import com.kwai.kanas.Kanas
import com.kwai.mv.R
import com.kwai.mv.export.log.EditContext
import io.reactivex.Observable

/**
 * The app's one event reporter, for every package that names it. Events of the sign-in dialogs (outcome per platform: "Phone", "Google", "Facebook"), of the
 * feedback form and of starting a template (with the making session's params).
 */
object EventReporter {
    @JvmStatic
    fun reportSuccess(phone: String?, platform: String) =
        Analytics.logEvent("State", "LoginSuccess", linkedMapOf("platform" to platform, "hasPhone" to !phone.isNullOrEmpty()))

    @JvmStatic
    fun reportError(phone: String?, platform: String, message: String?) =
        Analytics.logEvent("State", "LoginFail",
            linkedMapOf("platform" to platform, "hasPhone" to !phone.isNullOrEmpty(), "error" to message))

    @JvmStatic
    fun reportCancel(phone: String?, platform: String, message: String?) =
        Analytics.logEvent("State", "LoginCancel",
            linkedMapOf("platform" to platform, "hasPhone" to !phone.isNullOrEmpty(), "reason" to message))

    @JvmStatic
    fun reportFeedback(page: String, description: String?) =
        Analytics.logEvent("Click", "FeatureMeSubmit", linkedMapOf("page" to page, "description" to description))

    @JvmStatic
    fun reportEvent(template: MvTemplate, editContext: EditContext, action: String) {
        val params = linkedMapOf<String, Any?>(
            "templateId" to template.id,
            "templateType" to template.templateType,
            "showTag" to template.badge,
            "llsid" to template.llsId
        )
        params.putAll(editContext.getLogParams())
        Analytics.logEvent("Click", action, params, editContext.makingKey)
    }

    // Editor: music, lyrics and quotes.

    @JvmStatic
    fun reportMusicClick() = Analytics.logEvent("Click", "ClickMusic", null)

    @JvmStatic
    fun reportMusicRemoved() = Analytics.logEvent("Click", "RemoveMusic", null)

    @JvmStatic
    fun reportMusicReset() = Analytics.logEvent("Click", "ResetMusic", null)

    /** The trim dialog opened for [music], with the session's params. */
    @JvmStatic
    fun logMusicClip(music: Music?, sessionParams: Map<String, Any?>?) {
        val params = linkedMapOf<String, Any?>("musicId" to music?.mId, "musicName" to music?.mName)
        sessionParams?.let { params.putAll(it) }
        Analytics.logEvent("Click", "MusicClip", params)
    }

    @JvmStatic
    fun logLyricsShown() = Analytics.logEvent("Click", "ShowLyrics", null)

    @JvmStatic
    fun logLyricsHidden() = Analytics.logEvent("Click", "HideLyrics", null)

    @JvmStatic
    fun reportQuoteClick() = Analytics.logEvent("Click", "ClickQuote", null)

    @JvmStatic
    fun logRandomQuote() = Analytics.logEvent("Click", "RandomQuote", null)

    @JvmStatic
    fun logQuoteLibrary() = Analytics.logEvent("Click", "QuoteLibrary", null)

    @JvmStatic
    fun reportQuoteSelected(tabId: Long, quoteId: Long) =
        Analytics.logEvent("Click", "SelectQuote", linkedMapOf("tabId" to tabId, "quoteId" to quoteId))

    @JvmStatic
    fun onQuoteSelected(tabId: Long, quoteId: Long) = reportQuoteSelected(tabId, quoteId)

    /** A music entry the server sent incomplete, as its JSON. */
    @JvmStatic
    fun report(musicJson: String) = Analytics.logEvent("State", "DirtyMusic", linkedMapOf("music" to musicJson))

    /** An action with the text the user gave, e.g. ("Publish", description). */
    @JvmStatic
    fun report(action: String, text: String?) = Analytics.logEvent("Click", action, linkedMapOf("text" to text))

    // Pages.

    /** Makes [activity] the current page of the analytics SDK, under its page name and params. */
    @JvmStatic
    fun trackPage(activity: Activity) {
        if (activity is BaseActivity) {
            Kanas.get().setCurrentPage(activity.getPageName(), activity.pageBundle)
        } else {
            Kanas.get().setCurrentPage(activity.javaClass.simpleName)
        }
    }

    @JvmStatic
    fun report(activity: Activity) = trackPage(activity)

    @JvmStatic
    fun attach(activity: Activity) = trackPage(activity)

    /** Whether [fragment] is on screen now: added, visible and not hidden from the user. */
    @JvmStatic
    fun isFragmentVisible(fragment: Fragment): Boolean =
        fragment.isAdded && fragment.isVisible && fragment.userVisibleHint

    // List exposure.

    /** Whether a global visible rect shows anything on screen. */
    @JvmStatic
    fun isRectVisible(rect: Rect): Boolean = rect.width() > 0 && rect.height() > 0

    /** The exposure of [item] at [position] of a list shown from [source]. */
    @JvmStatic
    fun buildExposureInfo(item: Any?, source: String?, sourceType: Int, position: Int): ExposureInfo {
        val info = ExposureInfo()
        info.id = (item as? Trackable)?.id()?.toLongOrNull() ?: 0L
        info.source = source
        info.sourceType = sourceType
        info.index = position
        return info
    }

    /**
     * Reports the items of [recyclerView] (data from [adapter]) shown from [source]: those wholly in
     * view once the list is first laid out on screen (500 ms after that layout when [delayed]), and,
     * with [reportAttached], every item that comes into view afterwards.
     */
    @JvmStatic
    fun bindRecyclerView(recyclerView: RecyclerView, adapter: DataSource<*>, sourceType: Int, source: String?,
                         delayed: Boolean, reportAttached: Boolean) {
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(
            ExposureLayoutListener(recyclerView, adapter, sourceType, source, delayed))
        if (reportAttached) {
            recyclerView.addOnChildAttachStateChangeListener(ChildAttachListener(recyclerView, adapter, source, sourceType))
        }
    }

    @JvmStatic
    fun reportExposure(info: ExposureInfo) = Analytics.logEvent("Show", "ItemShow", linkedMapOf(
        "id" to info.id, "source" to info.source, "sourceType" to info.sourceType, "index" to info.index))

    // Watermarks.

    /** The entry the watermark list holds for [model]: a copy, so the list keeps its own sizes. */
    @JvmStatic
    fun toWatermark(model: WatermarkInfoModel): WatermarkInfoModel = model.generateWatermarkInfoModel()

    /** The id the default watermark shows: the signed-in user's id, empty when no one is signed in. */
    @JvmStatic
    fun getMvId(): String {
        val user = AccountManager.getInstance().getCurrentUser()
        return if (user == null || user.id == 0L) "" else user.id.toString()
    }

    /** [getMvId], read when subscribed to. */
    @JvmStatic
    fun observeMvId(): Observable<String> = Observable.fromCallable { getMvId() }

    /** The hint of the default watermark's text field. */
    @JvmStatic
    fun getPlaceholder(): String = AppContext.getApplication().getString(R.string.watermark_placeholder)

    // Cover requests.

    /** Points [builder] at the thumbnail [url], decoded at [width] x [height] and kept at [quality]. */
    @JvmStatic
    fun loadThumbnail(builder: RequestBuilder<*>, url: String?, width: Int, height: Int, quality: Int) {
        builder.load(url).override(width, height).encodeQuality(quality)
    }

    /** Points [builder] at [template]'s cover: the thumbnail for [ImageSize.SMALL], else the full cover. */
    @JvmStatic
    fun loadCover(builder: RequestBuilder<*>, template: MvTemplate, size: ImageSize) =
        CoverLoader.loadCover(builder, template, size)

    /** Points [builder] at [video]'s cover. */
    @JvmStatic
    fun report(builder: RequestBuilder<*>, video: VideoModel, size: ImageSize) =
        CoverLoader.loadCover(builder, video, size)
}
