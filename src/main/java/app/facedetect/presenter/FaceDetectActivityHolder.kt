/*
 * Wraps the face-detection activity so presenters can reach it as their context.
 */
package app.facedetect.presenter

import com.kwai.mv.facedetect.FaceDetectActivity

class FaceDetectActivityHolder(val activity: FaceDetectActivity)
