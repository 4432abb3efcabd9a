/*
 * Crop settings read from the launch intent; a zero or negative size limit means the input is
 * copied unchanged.
 */
package app.cache.font

class CropParams {
    var maxWidth = 0
    var maxHeight = 0
    var aspectRatio = 0f
    var inputPath: String = ""
    var outputPath: String = ""
}
