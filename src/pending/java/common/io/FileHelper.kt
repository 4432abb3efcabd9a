package common.io

import java.io.File

/** Small file helpers: a file's text, and deleting a file or a whole folder. */
object FileHelper {
    @JvmStatic
    fun readText(file: File): String = file.readText()

    @JvmStatic
    fun delete(file: File): Boolean = file.deleteRecursively()
}
