package app.detail.context

import com.kwai.mv.videodetail.SingleVideoDetailActivity
import app.player.PlayerManager
import org.greenrobot.eventbus.EventBus

/**
 * Each context owns a private EventBus and its own PlayerManager, exposed as playerManager.
 */
class DetailContext(val activity: SingleVideoDetailActivity) {
    var eventBus = EventBus()
    var playerManager = PlayerManager()
}
