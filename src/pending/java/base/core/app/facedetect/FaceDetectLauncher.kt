package base.core.app.facedetect

import android.content.Context
import app.model.MvTemplate
import com.kwai.mv.export.log.EditContext

/** ServiceLocator key of the face detect screen, which a face-swap template opens before the editor. */
interface FaceDetectLauncher {
    fun launch(context: Context, template: MvTemplate?, editContext: EditContext?)
}
