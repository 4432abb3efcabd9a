package app.facedetect.listener

/**
 * What the face check sees in the camera frame, from no face to a face held long enough to be
 * taken.
 */
enum class FaceDetectStatus {
    NO_FACE,
    MULTI_FACE,
    TOO_FAR,
    TOO_CLOSE,
    NOT_FRONT,
    KEEP_STILL,
    SUCCESS
}
