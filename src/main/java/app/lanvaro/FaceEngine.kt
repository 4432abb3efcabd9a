package app.lanvaro

/** A renderer of the music effect that the preview filter draws each frame with ([FaceRenderer]). */
interface FaceEngine
