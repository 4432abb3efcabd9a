/*
 * Holds an optional material and template; templateId prefers the material's id, then the
 * template's templateId, else null.
 */
package app.edit.model

import app.model.MvTemplate
import app.model.VideoModel

class TemplateSelection(
    val material: MvTemplate?,
    val template: VideoModel?,
    var enabled: Boolean
) {
    val templateId: Long?
        get() = if (material != null) material.id else template?.templateId
}
