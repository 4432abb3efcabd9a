package app.shoot.presenter.extra

import app.lyric.parser.LyricParser
import app.shoot.presenter.ControlContext
import app.shoot.presenter.ShotPresenter
import app.shoot.presenter.TemplateHolder
import app.shoot.presenter.event.MusicChangeType
import app.shoot.presenter.event.MusicChangedEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * Loads the lyrics of the shoot screen's music, which become the video's subtitles: a new track's
 * lyric file is parsed into the music state; a track without one, or a removed track, leaves none.
 */
class SubtitlePresenter : ShotPresenter() {

    override fun onBind(holder: TemplateHolder, context: ControlContext) {
        if (!isBound) {
            context.eventBus.register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MusicChangedEvent) {
        val state = getControlContext()?.filterHolder ?: return
        val path = event.music?.mLyricPath
        state.lyric = if (event.type == MusicChangeType.REPLACE && path != null && File(path).exists()) {
            LyricParser.parseFile(path)
        } else {
            null
        }
    }

    override fun onDetach() {
        super.onDetach()
        getControlContext()?.eventBus?.unregister(this)
    }
}
