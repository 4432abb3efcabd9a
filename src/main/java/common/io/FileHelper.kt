package common.io

import java.io.File

/**
 * File helpers the AB config migration calls: read a whole file as text, delete a file.
 */
object FileHelper {

    fun readText(file: File): String = file.readText()

    fun delete(file: File): Boolean = file.delete()
}
