/*
 * Starts playback on bind and disposes the player on stop; bind throws if the base presenter
 * exposes no player.
 */
package e.a.a.c.q1.h.crop

import app.watermark.provider.CropBindData
import app.watermark.provider.CropEditState

class PlayerPresenter : CropBasePresenter() {

    override fun onBind(data: CropBindData, state: CropEditState) {
        super.onBind(data, state)
        player!!.start()
    }

    override fun onStop() {
        player?.dispose()
    }
}
