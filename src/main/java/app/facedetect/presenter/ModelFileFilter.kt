/*
 * Accepts files whose absolute path ends with "model", as FileNameUtils.endsWith checks it.
 */
package app.facedetect.presenter

import app.util2.FileNameUtils
import java.io.File
import java.io.FileFilter

object ModelFileFilter : FileFilter {
    override fun accept(file: File): Boolean {
        return FileNameUtils.endsWith(file.absolutePath, "model")

    }

}
