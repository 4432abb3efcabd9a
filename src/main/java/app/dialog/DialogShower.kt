/*
 * Shows a DialogFragment under a tag in a live FragmentActivity, reusing any fragment already
 * registered with that tag, and arranges for it to be dismissed when that activity is destroyed.
 * Each call that gets past the finishing check registers its own DialogLifecycleCallback, which
 * holds the fragment weakly and unregisters itself after handling its host's destruction.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import app.AppContext
import app.lifecycle.ActivityCallbackAdapter
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

object DialogShower {

    fun showDialog(context: Context, dialogFragment: DialogFragment, tag: String) {
        // A context that is not a FragmentActivity is ignored, and nothing is shown or registered.
        val activity = context as? FragmentActivity ?: return
        showDialog(activity, dialogFragment, tag)
    }

    fun showDialog(activity: FragmentActivity, dialogFragment: DialogFragment, tag: String) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        // An existing fragment with the same tag wins over the one passed in; it is shown only
        // when it is not added and its dialog is absent or hidden.
        val f = activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment
        val df = f ?: dialogFragment
        val dialog = df.dialog
        if (dialog == null || !dialog.isShowing) {
            if (!df.isAdded) {
                df.show(activity.supportFragmentManager, tag)
            }
        }
        val ref = WeakReference<DialogFragment>(df)
        AppContext.a().registerActivityLifecycleCallbacks(DialogLifecycleCallback(activity, ref))
    }

    // Dismisses the dialog once its host activity is destroyed.
    class DialogLifecycleCallback(private val hostActivity: FragmentActivity,
                                  private val reference: WeakReference<DialogFragment>) : ActivityCallbackAdapter() {

        override fun onActivityDestroyed(activity: Activity) {
            if(activity == hostActivity) {
                // Any throwable from dismiss is printed and swallowed, so the callback still
                // unregisters itself.
                try {
                    reference.get()?.dismiss()
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
                AppContext.a().unregisterActivityLifecycleCallbacks(this)
            }
        }
    }
}
