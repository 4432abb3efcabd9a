package app.album.items

/**
 * One slot of the album screen: the media picked for it (empty path until one is), the size the
 * template wants and the size it is cropped to, the template element's scene and detection flags,
 * and how long a video clip must be.
 */
class AlbumItem {
    var path: String = ""
    var width: Int = 0
    var height: Int = 0
    var cropWidth: Int = 0
    var cropHeight: Int = 0
    var scene: Int = 0
    var detection: Int = 0
    var duration: Double = 0.0
    var isSelected: Boolean = false
}
