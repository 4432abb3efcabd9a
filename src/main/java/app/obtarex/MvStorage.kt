package app.obtarex

import android.content.Context
import app.MvCore
import java.io.File

object MvStorage {
    fun directory(): File {
        return MvCore.appContext.getDir("MV_RES", Context.MODE_PRIVATE)
    }

    /**
     * One file per template, e.g. id 42 becomes mv_42. ObtaRexCleaner reads ids back from this
     * name.
     */
    fun fileFor(templateId: Long): File {
        val fileName = "mv_$templateId"
        return File(directory(), fileName)
    }
}
