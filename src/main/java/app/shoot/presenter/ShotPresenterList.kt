/*
 * Builds the shooting screen's presenter tree by pairing a view id, or 0, with each child
 * presenter. Which children are added depends on useToolbar, two experiment flags and a debug
 * preference. When a template is bound, onBind computes its video duration into the shot manager.
 * onPostBind then posts TemplateChangedEvent.
 */
package app.shoot.presenter

import app.experiment.ExperimentConfig
import app.mv.util.MvUtils
import app.shoot.R
import app.shoot.presenter.extra.LyricTitlePresenter
import app.shoot.presenter.extra.MusicPresenter
import app.shoot.presenter.extra.ResultPresenter
import app.shoot.presenter.extra.SubtitlePresenter
import app.shoot.presenter.event.TemplateChangedEvent
import app.shot.controller.toolbar.DeleteButtonController
import app.shot.controller.toolbar.RecordProgressPresenter
import app.shot.controller.toolbar.ShotExportPresenter
import app.shot.controller.toolbar.ShotLayoutHolder
import app.ui.TabPrefs
import app.view.BasePresenter
import com.kwai.mv.shot.presenter.ShotPermissionPresenter

class ShotPresenterList(useToolbar: Boolean) : BasePresenter<Any, Any>() {
    init {
        addChild(R.id.surface_view, ShotPreview())
        addChild(R.id.prev_button, BackButtonPresenter())
        addChild(R.id.camera_switch_view, CameraSwitchControl())
        addChild(R.id.filter_view, FilterPresenter())
        addChild(R.id.beauty_view, BeautyPresenter())
        addChild(R.id.flash_view, FlashControl())
        addChild(0, MusicPresenter())
        addChild(0, SubtitlePresenter())
        addChild(R.id.lyric_title_view, LyricTitlePresenter())
        addChild(0, MagicEmotionPresenter())

        // The toolbar layout always adds RecordTipsPresenter. The other layout adds exactly one of
        // CountDownControl, RecordTipsPresenter or ElreRixTipsPresenter.
        if (useToolbar) {
            addChild(0, ShotExportPresenter())
            addChild(R.id.delete_view, DeleteButtonController())
            addChild(R.id.record_progress_view, RecordProgressPresenter())
            addChild(R.id.include_shot_container, ShotLayoutHolder())
            addChild(0, RecordTipsPresenter())
        } else {
            addChild(R.id.next_view, NextPresenter())
            addChild(R.id.delete_view, DeletePresenter())
            addChild(R.id.progress_text_view, ProgressTimePresenter())
            addChild(R.id.record_progress_view, ProgressController())
            addChild(R.id.include_shot_container, ShotLayoutControl())
            addChild(0, ResultPresenter())

            // Countdown wins when both experiment flags are on. The tips presenter is used only
            // when the countdown flag is off and the guide flag is on.
            if (ExperimentConfig.instance.isShootCountDownEnabled2) {
                addChild(0, CountDownControl())
            } else if (ExperimentConfig.instance.isShootGuideTipsEnabled2) {
                addChild(0, RecordTipsPresenter())
            } else {
                addChild(0, ElreRixTipsPresenter())
            }
        }

        addChild(0, TipsPresenter())
        addChild(R.id.control_panel_layout, ControlPanel())

        // DebugInfoPresenter is added only when this preference is true, and it defaults to false.
        if (TabPrefs.prefs.getBoolean("show_shoot_debug_info", false)) {
            addChild(0, DebugInfoPresenter())
        }

        addChild(0, ElreRixLoadPresenter())
        addChild(0, ShotPermissionPresenter())
        addChild(0, ShotNavigationPresenter())
    }

    override fun onBind(holderObj: Any, contextObj: Any) {
        // These casts throw ClassCastException unless the caller passes a TemplateHolder and a
        // ControlContext.
        val holder = holderObj as TemplateHolder
        val context = contextObj as ControlContext
        val shotManager = context.shotManager
        // The same value seeds both fields. For example, a duration of 15000 sets both
        // resourceHolder.duration and lastUpdateTime to 15000, in whatever unit getVideoDuration
        // returns.
        val videoDuration = MvUtils.getVideoDuration(holder.template)
        shotManager.resourceHolder.duration = videoDuration
        shotManager.lastUpdateTime = videoDuration
    }

    /** Once every child has the (new) template, the face-magic loader hears that it changed. */
    override fun onPostBind(holderObj: Any, contextObj: Any) {
        (contextObj as ControlContext).eventBus.post(TemplateChangedEvent())
    }
}
