package app.facedetect.listener

/**
 * One detection of the face detector: the faces found, each with its landmark points.
 */
class FaceDetectOutput(val faces: List<Face>) {
    class Face(val pos: List<Point>)

    class Point(val xPos: Double, val yPos: Double)
}
