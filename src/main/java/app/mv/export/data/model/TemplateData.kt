package app.mv.export.data.model

import app.model.MvTemplate
import com.kwai.mv.export.log.EditContext

/**
 * What the export-result presenters are bound with: the template, the pictures the MV was made
 * from, the making session, and whether closing the screen opens the home route first.
 */
class TemplateData(
    val template: MvTemplate,
    val images: List<String>,
    val editContext: EditContext,
    val routeOnClose: Boolean
)
