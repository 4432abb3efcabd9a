package app.shoot.preview

/**
 * The camera preview's shape: [ratio] is width / height, [layoutRatio] the same as a layout's
 * dimension ratio ("w:h").
 */
enum class AspectRatio(val ratio: Float, val layoutRatio: String) {
    ASPECT_1TO1(1f, "1:1"),
    ASPECT_3TO4(3f / 4f, "3:4"),
    ASPECT_9TO16(9f / 16f, "9:16")
}
