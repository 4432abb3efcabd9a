/*
 * Toggles playback when the pause button is clicked, posting a CropChangeEvent first and updating
 * the presenter's button icon to match.
 */
package e.a.a.c.q1.h.crop

import android.view.View
import com.app.mv.edit.video.R
import e.a.a.c.q1.h.crop_model.event.CropChangeEvent
import org.greenrobot.eventbus.EventBus

class PauseClickListener(private val presenter: PlayerPausePresenter) : View.OnClickListener {
    override fun onClick(v: View?) {
        EventBus.getDefault().post(CropChangeEvent())
        // A null player counts as not playing, so only the icon changes. A playing player gets the
        // pause icon as it is paused.
        if (presenter.player?.isPlaying() == true) {
            presenter.mPlayerPauseView.setImageResource(R.drawable.ic_video_crop_pause)
            presenter.player?.pause()
        } else {
            presenter.mPlayerPauseView.setImageResource(R.drawable.ic_video_crop_resume)
            presenter.player?.start()
        }
    }
}
