package app.facedetect

import android.content.Context
import android.content.Intent
import app.model.MvTemplate
import com.kwai.mv.export.log.EditContext
import com.kwai.mv.facedetect.FaceDetectActivity

class FaceDetectNavigator : FaceDetectLauncher {
    /**
     * Without an edit context no screen starts; a null template is passed on as is.
     */
    override fun launch(context: Context, template: MvTemplate?, editContext: EditContext?) {
        if (editContext == null) {
            return
        }
        val intent = Intent(context, FaceDetectActivity::class.java)
        // Extras go under these string keys, so readers must use the same keys.
        intent.putExtra("KEY_MODEL", template)
        intent.putExtra("KEY_EDITCONTEXT", editContext)
        context.startActivity(intent)
    }
}
