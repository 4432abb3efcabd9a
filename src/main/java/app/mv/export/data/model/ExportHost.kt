package app.mv.export.data.model

import android.app.Activity

/** The caller context of the export-result presenters: the screen that hosts them. */
class ExportHost(val activity: Activity)
