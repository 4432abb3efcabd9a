/*
 * Drives the button that opens the magic-face picker and applies the chosen template to the shot
 * screen. onBind shows the current template's cover with rounded corners and makes a click open
 * the picker dialog through ElreRixPresenter. setTemplate stores the template in the config and
 * rebinds the config's presenter. It then reconciles the filter holder's music with the template's
 * music id and points the shot manager at the template's directory. The lifecycle hooks fade the
 * button layout in or out, and `disposable` keeps the open dialog so onMainEvent can dismiss it
 * before it resets the template.
 */
package app.shoot.presenter

import app.storage.AppDirs
import android.view.View
import app.common.util.AppUtils
import app.common.util.createDefaultMvItem
import app.elrerix.ui.ElreRixPresenter
import app.elrerix.ui.ElreRixView
import app.image.ImageSize
import app.model.MvTemplate
import app.mv.util.Analytics
import app.mv.util.MvUtils
import app.image.CoverLoader
import com.kwai.mv.R.color as ResourceColors
import com.kwai.mv.R.drawable as ResourceDrawables
import com.kwai.mv.R.id as ResourceIds
import app.resources.event.BottomVisibilityEvent
import app.shoot.presenter.event.ExportRequestEvent
import app.shoot.presenter.event.MusicChangedEvent as MusicChangeEvent
import app.shoot.presenter.event.MusicChangeType
import app.shoot.presenter.event.PanelVisibilityEvent as PanelToggleEvent
import app.util.ResourceUtils
import com.kwai.mv.shot.ShotActivity
import com.kwai.mv.widget.StateImageView
import com.braderia.gifshow.bean.Music
import org.greenrobot.eventbus.EventBus
import app.service.ServiceLocator
import utility.codec.NameEncoder
import java.io.File

class MagicEmotionPresenter : ShotPresenter() {

    private val magicEmotionView by AppUtils.lazyView<StateImageView>(this, ResourceIds.magic_emotion_view)
    private val magicEmotionLayout by AppUtils.lazyView<View>(this, ResourceIds.magic_emotion_layout)

    /**
     * Holds the dialog returned by the picker's show call and stays null until the picker is first
     * opened.
     */
    var disposable: androidx.fragment.app.DialogFragment? = null

    companion object {
        /**
         * Converted to pixels once and shared by every instance as Glide's corner radius.
         */
        private val cornerRadius = AppUtils.dpToPx(4f)
    }

    /**
     * Dismisses any open picker and clears the edit context's elreRix state, then applies the
     * default item, because setTemplate(null) falls back to createDefaultMvItem.
     */
    override fun onMainEvent() {
        disposable?.dismiss()
        getControlContext()?.editContext?.resetElreRix()
        setTemplate(null)
    }

    override fun onBind(holder: TemplateHolder, context: ControlContext) {
        val template = holder.template
        // A template whose id is zero is the empty choice, so the button drops its framed
        // background.
        if (AppUtils.isIdZero(template)) {
            magicEmotionView.background = null
        } else {
            magicEmotionView.background = ResourceUtils.getDrawable(ResourceDrawables.magic_emotion_btn_bg)
        }
        // Placeholder and error share one color, so a missing cover looks the same as one that is
        // still loading.
        val request = com.bumptech.glide.Glide.with(magicEmotionView).asDrawable()
            .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(cornerRadius))
            .placeholder(ResourceColors.no_pic_showed_color)
            .error(ResourceColors.no_pic_showed_color)
        // The request is handed to CoverLoader with the cover URL and small size before it is
        // attached to the view.
        CoverLoader.load(request, MvUtils.getCoverUrl(template), ImageSize.SMALL, 1.0f)
        request.into(magicEmotionView)
        // On click the picker opens first, then the export request is posted, then the click is
        // logged.
        magicEmotionLayout.setOnClickListener {
            loadMusic()
            // The same event is posted by NextPresenter; ElreRixTipsPresenter hides its tips
            // when it receives it.
            context.eventBus.post(ExportRequestEvent())
            Analytics.logEvent("Click", "ClickMagicFaceButton", null)
        }
    }

    /**
     * Reset and stop fade the button out; release and start fade it back in.
     */
    override fun onReset() {
        AppUtils.fadeOut(magicEmotionLayout)
    }

    override fun onRelease() {
        AppUtils.fadeIn(magicEmotionLayout)
    }

    override fun onStart() {
        AppUtils.fadeIn(magicEmotionLayout)
    }

    override fun onStop() {
        AppUtils.fadeOut(magicEmotionLayout)
    }

    private fun loadMusic() {
        // Does nothing while no shot manager is available.
        if (getShotManager() != null) {
            val templateHolder: TemplateHolder = getTemplateHolder()!!
            // An id-zero template is passed as null, so the picker opens without the current
            // template.
            val elreRix = if (AppUtils.isIdZero(templateHolder.template)) null else getTemplateHolder()!!.template
            // Hides the panel on the context's bus, then shows the bottom bar on the default
            // EventBus, before opening the dialog.
            getControlContext()!!.eventBus.post(PanelToggleEvent(false))
            EventBus.getDefault().post(BottomVisibilityEvent(getControlContext()!!.activity, true))
            val facePresent = ServiceLocator.get(ElreRixView::class.java)
            // The cast requires the registered ElreRixView to be an ElreRixPresenter, or it throws
            // ClassCastException.
            disposable = (facePresent as ElreRixPresenter).show(
                getControlContext()!!.activity,
                elreRix,
                ElreRixCallbackAdapter(this)
            )
        }
    }

    /**
     * 切换特效
     */
    fun setTemplate(mvTemplate: MvTemplate?) {
        "template ${mvTemplate?.id}"
        getControlContext() ?: return

        // A null argument means the default item is applied.
        val template = mvTemplate ?: AppUtils.createDefaultMvItem()
        val fragment = getControlContext()!!.config
        fragment.template = template
        // The "MagicList" source is recorded only when the host activity is a ShotActivity.
        if (fragment.activity is ShotActivity) {
            fragment.controlContext!!.editContext.setSource("MagicList")
        }
        // Rebinds the config's presenter with a new holder, so the bound views see the new
        // template.
        fragment.presenter?.bind(TemplateHolder(template), fragment.controlContext!!)
        fragment.reportPage()
        // Throws if the template carries no elreRix.
        val elreRix = template.elreRix!!
        // 音乐处理需要在选中不同特效时，对音乐进行处理
        val musicId = elreRix.getMusicId()
        getControlContext()?.let { shotView ->
            shotView.filterHolder?.let { filter ->
                if (filter.music != null && filter.endTime < 0) {
                    return@let
                }
                // A music id of zero or less means the template has no music; only music whose
                // endTime is positive is removed.
                if (musicId <= 0) {
                    if (filter.music != null && filter.endTime > 0) {
                        // 替换音乐，需要取消静音
                        getControlContext()!!.eventBus.post(
                            MusicChangeEvent(
                                MusicChangeType.REMOVE,
                                getControlContext()!!.filterHolder.music,
                                false
                            )
                        )
                        // Restores the effect's own audio once the template music is removed, then
                        // resets the holder to no music and endTime -1.
                        getControlContext()!!.shotManager.recordingSession?.let {
                            it.camera.effects().resumeMagicAudio()
                        }
                        filter.music = null
                        filter.endTime = -1
                    }
                } else {
                    // endTime stores the music id, for example 42, and the checks above read it;
                    // it is set even when the file below is missing.
                    getControlContext()!!.filterHolder.endTime = musicId
                    val file: File = File(AppDirs.getMusicDir(), musicId.toString())
                    // Music is attached only if the file named by the id (for example "42" in the
                    // music dir) exists; otherwise the current music stays.
                    if (file.exists()) {
                        val music = Music()
                        music.mId = musicId
                        music.mPath = file.absolutePath
                        // The lyric path is the encoded "<id>_lyric" name in the same dir and is
                        // stored whether or not that file exists.
                        val lyricFile = File(
                            AppDirs.getMusicDir(),
                            NameEncoder.encode(musicId.toString() + "_lyric")
                        )
                        music.mLyricPath = lyricFile.absolutePath

                        filter.music = music
                        filter.startTime = 0
                        // REPLACE is posted with true, unlike REMOVE above, which is posted with
                        // false.
                        getControlContext()!!.eventBus.post(MusicChangeEvent(MusicChangeType.REPLACE, music, true))
                    }
                }
            }
        }
        // Closes the effect's own audio whenever the holder has music, including music left
        // untouched by the branches above.
        if (getControlContext()!!.filterHolder.music != null) {
            getControlContext()!!.shotManager.closeMagicAudio()
        }
        // An empty path clears the effect for the id-zero template; otherwise the effect loads
        // from that template's directory.
        if (AppUtils.isIdZero(template)) {
            getControlContext()!!.shotManager.setEffectResource("")
        } else {
            val templateDir = AppDirs.getTemplateDir(template.id)
            val templateDirPath = templateDir.absolutePath
            getControlContext()!!.shotManager.setEffectResource(templateDirPath)
        }
    }
}
