package app.mv.face

import app.mv.EditConfig
import com.kwai.video.editorsdk2.model.nano.EditorSdk2Face

/**
 * The face data the preview's face smoothing gets per sub-asset: for each element (matched by its
 * filterName to a refId of [elementTimes]) with a face position, that position as one point, keyed
 * by the element's sub-asset id.
 */
object FaceDataLoader {
    fun load(project: EditConfig, elementTimes: HashMap<String, Long>?): Map<Long, List<EditorSdk2Face.FaceData>> {
        val result = HashMap<Long, List<EditorSdk2Face.FaceData>>()
        if (elementTimes == null) {
            return result
        }
        for (element in project.elementModels ?: return result) {
            val position = element.facePosition ?: continue
            val assetId = elementTimes[element.filterName ?: continue] ?: continue
            val face = EditorSdk2Face.FaceData()
            face.points = floatArrayOf(position.x, position.y)
            result[assetId] = listOf(face)
        }
        return result
    }
}
