package app.dialog

import android.app.Activity
import android.content.Context
import app.AppContext
import app.lifecycle.ActivityCallbackAdapter
import e0.o.a.b
import e0.o.a.c
import java.lang.ref.WeakReference

object DialogShower {

    fun showDialog(context: Context, dialogFragment: b, tag: String) {
        // A context that is not a c is ignored, and nothing is shown or registered.
        val activity = context as? c ?: return
        showDialog(activity, dialogFragment, tag)
    }

    fun showDialog(activity: c, dialogFragment: b, tag: String) {
        // A finishing or destroyed host gets neither a dialog nor a lifecycle callback.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        // A fragment already registered under this tag is reused, and then the passed
        // dialogFragment is ignored.
        val f = activity.supportFragmentManager.a(tag) as? b
        val df = f ?: dialogFragment
        val dialog = df.e()
        if (dialog == null || !dialog.isShowing) {
            if (!df.isAdded) {
                df.a(activity.supportFragmentManager, tag)
            }
        }
        // A weak reference keeps the app-wide callback from holding the fragment alive.
        val ref = WeakReference<b>(df)
        AppContext.a().registerActivityLifecycleCallbacks(DialogLifecycleCallback(activity, ref))
    }

    // Dismisses the dialog once its host activity is destroyed.
    class DialogLifecycleCallback(private val hostActivity: c,
                                  private val reference: WeakReference<b>) : ActivityCallbackAdapter() {

        override fun onActivityDestroyed(activity: Activity) {
            // The callbacks are app-wide, so other activities' destruction is ignored and the
            // callback stays registered.
            if(activity == hostActivity) {
                try {
                    reference.get()?.d()
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
                AppContext.a().unregisterActivityLifecycleCallbacks(this)
            }
        }
    }
}
