package app.mediation.video

import android.os.Binder
import android.os.IBinder
import android.os.IInterface

/**
 * The video controller a mediation adapter hands over as a binder in the native ad's extras
 * ("adapter:facebook:video_controller"). The adapter runs in the app's process, so the binder is
 * the controller object itself and asInterface returns it.
 */
interface VideoController : IInterface {
    fun play()

    fun pause()

    /** The callbacks hear the video's state changes; null stops them. */
    fun setVideoCallbacks(callbacks: VideoCallbacks?)

    abstract class Stub : Binder(), VideoController {
        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        companion object {
            const val DESCRIPTOR = "app.mediation.video.VideoController"

            /** The controller behind the binder, or null for no binder or a binder of another kind. */
            @JvmStatic
            fun asInterface(binder: IBinder?): VideoController? =
                binder?.queryLocalInterface(DESCRIPTOR) as? VideoController
        }
    }
}
