package app.core.mv.album.media.local.data

/**
 * The kind of local media a list shows.
 */
enum class MediaType {
    IMAGE,
    VIDEO
}
