package com.kwai.mv.servermv

import android.app.Activity
import android.view.View

/** The title bar's back button: goes back as the back key does (asking first if needed). */
internal class NavClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
