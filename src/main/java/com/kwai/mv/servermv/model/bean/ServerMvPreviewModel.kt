package com.kwai.mv.servermv.model.bean

import com.google.gson.annotations.SerializedName
import com.kwai.mv.export.log.EditContext
import com.kwai.mv.servermv.model.ServerMvTaskQueryData

/**
 * What the "your MV is being made" tip opens the preview with: the task, the making session and
 * the source text. Saved as JSON while the tip stays up.
 */
data class ServerMvPreviewModel(
    @SerializedName("task")
    val task: ServerMvTaskQueryData?,
    @SerializedName("editContext")
    val editContext: EditContext?,
    @SerializedName("sourceText")
    val sourceText: String?
)
