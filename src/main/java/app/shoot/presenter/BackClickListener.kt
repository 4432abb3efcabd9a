/*
 * Handles OK on the discard dialog: in ShotActivity it finishes the given activity, otherwise it
 * only pauses effects; controlContext must be non-null.
 */
package app.shoot.presenter

import android.view.View
import app.BaseActivity
import com.kwai.mv.shot.ShotActivity

class BackClickListener(private val owner: BackButtonPresenter, private val activity: BaseActivity) : View.OnClickListener {

  override fun onClick(v: View) {
    if (owner.controlContext!!.activity is ShotActivity) {
      activity.finish()
    } else {
      owner.controlContext!!.shotManager.pauseEffects()
    }
  }
}
