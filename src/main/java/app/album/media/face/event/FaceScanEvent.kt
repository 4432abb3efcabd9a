package app.album.media.face.event

/**
 * Posted by the face scan when it found an image showing a face.
 */
class FaceScanEvent(val path: String)
