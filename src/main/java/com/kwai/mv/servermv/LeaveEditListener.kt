package com.kwai.mv.servermv

import android.app.Activity
import android.content.DialogInterface

/** The leave dialog's confirm button: leaves the screen. */
internal class LeaveEditListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.finish()
    }
}
