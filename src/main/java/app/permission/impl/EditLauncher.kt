package app.permission.impl

import android.content.Context
import app.model.MvTemplate
import com.kwai.mv.export.log.EditContext
import java.util.ArrayList

/** Opens the making of a template whose video the server makes (makeMode 1) from the chosen media. */
interface EditLauncher {
    fun launch(context: Context, template: MvTemplate, paths: ArrayList<String>, editContext: EditContext, isZao: Boolean)
}
