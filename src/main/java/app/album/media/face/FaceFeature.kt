package app.album.media.face

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.AppContext

/**
 * The faces tab's scan reads the local images, so it runs only once the app may read storage.
 */
object FaceFeature {
    @JvmStatic
    fun isEnabled(): Boolean =
        ContextCompat.checkSelfPermission(AppContext.get(), Manifest.permission.READ_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED
}
