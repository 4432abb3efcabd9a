package com.kwai.mv.servermv.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import app.pelretia.tip.TipDialogClickListener
import app.pelretia.tip.TipDialogDismissTask
import com.kwai.mv.R.id as TipIds
import com.kwai.mv.R.layout as TipLayouts

/**
 * The "your MV is being made" tip as a dialog: a tap on it hands its root view to [listener] and
 * closes it; unless tapped it closes by itself [AUTO_DISMISS_MS] after it shows.
 */
class ServerMvGeneratingTipDialog(
    context: Context,
    listener: View.OnClickListener?
) : Dialog(context) {
    val mRootView: View

    init {
        setContentView(TipLayouts.dialog_server_mv_generating_tip)
        mRootView = findViewById(TipIds.server_mv_generating_tip_root)
        mRootView.setOnClickListener(TipDialogClickListener(this, listener))
    }

    override fun show() {
        super.show()
        mRootView.postDelayed(TipDialogDismissTask(this), AUTO_DISMISS_MS)
    }

    companion object {
        const val AUTO_DISMISS_MS = 3000L
    }
}
