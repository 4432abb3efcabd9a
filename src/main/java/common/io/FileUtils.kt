package common.io

import java.io.File

/**
 * File helpers of the template and history caches.
 */
object FileUtils {

    /** Copies [src] to [dest], replacing it; the parent directories are made when missing. */
    @JvmStatic
    fun copyFile(src: File, dest: File) {
        src.copyTo(dest, overwrite = true)
    }

    /** Deletes one file; false when it could not be deleted. */
    @JvmStatic
    fun deleteFile(file: File): Boolean = file.delete()

    /** Deletes a file or a directory with everything in it. */
    @JvmStatic
    fun delete(file: File): Boolean = file.deleteRecursively()
}
