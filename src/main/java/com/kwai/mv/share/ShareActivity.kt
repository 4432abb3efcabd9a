/*
 * Hosts the share dialog for the ShareParams passed in the key_share_params extra, finishing at
 * once if none is present. It shows a TabManager dialog under the "ShareDialog" tag, or reuses a
 * dialog fragment already holding that tag. It then registers a DialogLifecycleCallback that
 * receives this activity and a weak reference to the dialog.
 */
package com.kwai.mv.share

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.AppContext
import app.dialog.DialogLifecycleCallback
import app.BaseActivity
import app.share.TabManager
import java.lang.ref.WeakReference

class ShareActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params: ShareParams? = intent?.getParcelableExtra("key_share_params")
        if (params == null) {
            finish()
            return
        }
        val shareDialog = TabManager()
        shareDialog.params = params

        if (isFinishing || isDestroyed) return

        val fragment = supportFragmentManager.findFragmentByTag("ShareDialog")
        // After recreation the fragment manager may still hold the earlier dialog. Reusing it
        // keeps a second dialog from stacking; in that case the new TabManager goes unused.
        val dialog: DialogFragment = if (fragment is DialogFragment) {
            fragment
        } else {
            shareDialog
        }
        // show() is called only when the dialog is neither added nor showing, so it never adds the
        // same fragment twice.
        if (dialog.dialog?.isShowing != true && !dialog.isAdded) {
            dialog.show(supportFragmentManager, "ShareDialog")
        }
        val fragmentRef = WeakReference(dialog)
        AppContext.getInstance().registerActivityLifecycleCallbacks(
            DialogLifecycleCallback(this, fragmentRef)
        )
    }

    override val eventPage: String
        get() = "SHARE"
}
