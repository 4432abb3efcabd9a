/*
 * Holds a base directory, temp and output files, a template config reader and a version number.
 */
package app.mv

import java.io.File

class CacheFiles(
        operatorUuid: Long,
        val baseDir: File,
        val tempFile: File,
        val outputFile: File,
        val config: TemplateConfigReader,
        val version: Int) {
}
