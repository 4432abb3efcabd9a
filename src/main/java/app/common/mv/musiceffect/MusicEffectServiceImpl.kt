package app.common.mv.musiceffect

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.lanvaro.LanvaRoListener
import app.lanvaro.LanvaRoService
import com.kwai.mv.R

/**
 * The music-effect (beat) service the editor's Beats button opens. The code holds no beat catalogue,
 * so the panel offers the two effects it can name: none ("0") and the default beat
 * ([getDefaultEffectId]). A pick tells the listener the beat and its position.
 */
class MusicEffectServiceImpl : LanvaRoService() {

    fun getDefaultEffectId(): String = DEFAULT_EFFECT_ID

    fun showLanvaRoPanel(activity: FragmentActivity, selectedId: String?, index: Int, listener: LanvaRoListener) {
        val ids = arrayOf("0", getDefaultEffectId())
        val names = arrayOf(activity.getString(R.string.none), activity.getString(R.string.mv_edit_beats))
        val checked = ids.indexOf(selectedId)
        AlertDialog.Builder(activity)
            .setSingleChoiceItems(names, checked) { dialog, which ->
                listener.onEffectChanged(which, index)
                listener.onBeatChanged(ids[which])
                dialog.dismiss()
            }
            .show()
    }

    companion object {
        /** The first built-in beat. */
        const val DEFAULT_EFFECT_ID = "1"
    }
}
