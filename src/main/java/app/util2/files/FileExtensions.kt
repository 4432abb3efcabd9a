package app.util2.files

/**
 * Whether the file name ends in ".[extension]". The check is case-sensitive: callers lower-case
 * the path first. Example: "/a/clip.mp4".fileNameContainsExtension("mp4") is true.
 */
fun String.fileNameContainsExtension(extension: String): Boolean = endsWith(".$extension")

/** Whether the file name ends in one of [type]'s extensions. */
fun String.fileNameContainsExtension(type: ImageType): Boolean =
    type.extensions.any { fileNameContainsExtension(it) }
