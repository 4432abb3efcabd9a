package app.elrerix.ui

import java.io.File

/**
 * One step of loading a face-magic effect's resources, as the shoot screen sees it: [status] 0
 * started, 1 progress ([progress] percent), 2 ready, with the loaded resource in [output].
 */
class ExportResult(private val status: Int, private val progress: Int, val output: File?) {
    fun status(): Int = status

    fun progress(): Int = progress
}
