package app.mediation.video

import android.os.Binder
import android.os.IBinder
import android.os.IInterface

/**
 * The state changes a mediation adapter's VideoController reports for a native ad's video.
 */
interface VideoCallbacks : IInterface {
    fun onVideoStart()

    fun onVideoPause()

    fun onVideoEnd()

    fun onVideoResume()

    fun onMuteChanged(muted: Boolean)

    abstract class Stub : Binder(), VideoCallbacks {
        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        companion object {
            const val DESCRIPTOR = "app.mediation.video.VideoCallbacks"
        }
    }
}
