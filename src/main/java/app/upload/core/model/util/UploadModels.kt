package app.upload.core.model.util

import app.mv.EditConfig
import com.braderia.gifshow.bean.ExportVideoUploadModel
import org.json.JSONObject

/** Builds the upload of an exported MV from the editor's state. */
object UploadModels {

    /**
     * The template, the exported file and cover, the user's media, and as metadata what was chosen
     * in the editor (music, quote, filter, mask); null without a template.
     */
    @JvmStatic
    fun build(config: EditConfig): ExportVideoUploadModel? {
        val template = config.filter ?: return null
        val metadata = JSONObject()
            .put("templateId", template.id)
            .put("musicId", config.music?.mId ?: 0)
            .put("quoteId", config.quoteId)
            .put("filterId", config.effectId)
            .put("maskId", config.maskId)
        return ExportVideoUploadModel(
            templateId = template.id,
            videoPath = config.outputPath ?: "",
            coverPath = config.coverPath ?: "",
            imagePaths = config.elementModels.mapNotNull { it.sourceFile?.absolutePath },
            metadata = metadata.toString()
        )
    }
}
