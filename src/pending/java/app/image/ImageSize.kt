package app.image

/** The size class a cover is loaded at: the width in pixels it is decoded to. */
enum class ImageSize(val width: Int) {
    SMALL(240),
    MIDDLE(540),
    BIG(1080)
}
