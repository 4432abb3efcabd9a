package base.core.app.facedetect

import android.content.Context
import app.model.MvTemplate
import com.kwai.mv.export.log.EditContext
import plugin.core.RouterService

/**
 * The ServiceLocator key of the face detect screen; FaceDetectNavigator serves it.
 */
interface FaceDetectLauncher : RouterService {
    fun launch(context: Context, template: MvTemplate?, editContext: EditContext?)
}
