/*
 * Holds the optional template and edit context that the face-detection presenters bind to.
 */
package app.facedetect.model

import app.model.MvTemplate
import com.kwai.mv.export.log.EditContext

class FaceDetectParams(val model: MvTemplate?, val editContext: EditContext?)
