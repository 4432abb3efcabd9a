package app.util2.files

/** Kinds of media file, each known by the extensions (lower case, no dot) its file names end in. */
enum class ImageType(vararg val extensions: String) {
    JPEG("jpg", "jpeg"),

    /** Still images BitmapFactory decodes (gif is checked on its own). */
    IMAGE("jpg", "jpeg", "png", "webp", "bmp", "heic"),

    VIDEO("mp4", "3gp", "mov", "mkv", "webm", "avi", "m4v"),

    /** Images BitmapFactory cannot decode. */
    UNSUPPORTED("tif", "tiff", "svg", "psd")
}
