package app.lanvaro

import androidx.fragment.app.Fragment

/** What the music-effect (beat) panel tells the editor. */
interface LanvaRoListener {
    fun onEffectChanged(position: Int, index: Int)

    fun onFragmentShown(fragment: Fragment)

    fun onFragmentHidden(fragment: Fragment)

    fun onExportRequested()

    fun onBeatChanged(beatId: String?)
}
