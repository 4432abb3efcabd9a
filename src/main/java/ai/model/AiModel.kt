package ai.model

/** An AI album the app made from the user's photos: its type (2 = photos) and the images in it. */
class AiModel {
    @JvmField
    var aiType: Int = 0

    @JvmField
    var imagePaths: MutableList<String>? = null

    /** The files the album is made of (its images); each must still exist for the album to be shown. */
    fun getResourcePaths(): List<String>? = imagePaths

    override fun toString(): String = "AiModel(aiType=$aiType, imagePaths=$imagePaths)"
}
