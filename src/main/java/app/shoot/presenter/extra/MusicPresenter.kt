package app.shoot.presenter.extra

import app.shoot.presenter.ControlContext
import app.shoot.presenter.ShotPresenter
import app.shoot.presenter.TemplateHolder
import app.shoot.presenter.event.MusicChangeType
import app.shoot.presenter.event.MusicChangedEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Keeps the making session's music fields in step with the shoot screen's music: a new track is
 * logged with its id, name and category, and mutes the effect's own audio when asked; a removed one
 * clears them.
 */
class MusicPresenter : ShotPresenter() {

    override fun onBind(holder: TemplateHolder, context: ControlContext) {
        if (!isBound) {
            context.eventBus.register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MusicChangedEvent) {
        val context = getControlContext() ?: return
        val editContext = context.editContext
        val music = event.music
        if (event.type == MusicChangeType.REPLACE && music != null) {
            editContext.musicId = music.mId
            editContext.musicName = music.mName
            editContext.setMusicCategoryId(music.mCategoryId)
            if (event.muteMagicAudio) {
                context.shotManager.closeMagicAudio()
            }
        } else {
            editContext.musicId = 0
            editContext.musicName = null
            editContext.setMusicCategoryId(-1)
        }
    }

    override fun onDetach() {
        super.onDetach()
        getControlContext()?.eventBus?.unregister(this)
    }
}
