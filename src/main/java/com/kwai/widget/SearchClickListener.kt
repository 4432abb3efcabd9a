package com.kwai.widget

import android.view.View

/** The search bar's back (type 0) and clear (type 1) buttons. */
class SearchClickListener(private val type: Int, private val layout: SearchLayout) : View.OnClickListener {

    override fun onClick(v: View) {
        if (type == 0) {
            SearchLayout.notifyBackClicked(layout)
        } else {
            SearchLayout.clearInput(layout)
        }
    }
}
