package app.ai

import ai.model.AiModel
import ai.template.AiStorage
import com.google.gson.Gson

/** The newest AI album, kept as JSON in AiStorage.newAiModel. Callers lock on this object. */
object AiRegistry {

    /** The stored model of the given aiType, any type for -1; null when none is stored. */
    @JvmStatic
    fun getModel(aiType: Int): AiModel? {
        val json = AiStorage.newAiModel
        if (json.isEmpty()) {
            return null
        }
        val model = try {
            Gson().fromJson(json, AiModel::class.java)
        } catch (e: Exception) {
            null
        } ?: return null
        return if (aiType == -1 || model.aiType == aiType) model else null
    }
}
