/*
 * Holds the floating pendant's shared state and adds its view to an activity's content frame.
 * PendantLifecycleCallbacks calls attachPendant on each resume, so pendantConfig must be set
 * before any pendant can appear. PendantViewListener sets closed when the user dismisses the
 * pendant, which stops every later attach. Both fields are @JvmField, so Java callers reach them
 * as plain static fields.
 */
package app.mv.pendant

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import app.R
import app.BaseActivity
import app.common.util.AppUtils
import com.kwai.mv.view.pendant.PendantView
import com.braderia.gifshow.bean.PendantConfig

object PendantManager {

    @JvmField
    var pendantConfig: PendantConfig? = null
    @JvmField
    var closed: Boolean = false

    fun attachPendant(activity: Activity) {

        // A null config counts as disabled; otherwise the config also needs an icon URL, a biz id
        // and a nonzero icon width and height.
        val isPendantEnable = pendantConfig?.let {
            !closed && it.isShowSuspend && !it.iconUrl.isNullOrEmpty() && !it.pendantBizId.isNullOrEmpty() && it.iconWidth != 0 && it.iconHeight != 0
        } ?: false

        // An existing view with this id means the pendant is already in this activity, so repeated
        // resumes never stack copies.
        if (isPendantEnable && null == activity.findViewById<View>(R.id.drag_pendant_view)) {
            if (activity is BaseActivity) {
                if (activity.shouldShowPendant()) {
                    val dragPendantView = AppUtils.inflateLayout(
                        activity,
                        R.layout.layout_drag_pendant_container
                    )
                    // Setting the id here is what lets the findViewById check above spot this view
                    // on the next resume.
                    dragPendantView.id = R.id.drag_pendant_view
                    dragPendantView.layoutParams =
                        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    val pendantView = dragPendantView.findViewById<PendantView>(R.id.pendant_view)
                    // The enable check above already required pendantConfig to be non-null.
                    pendantView.bind(pendantConfig!!, PendantViewListener())

                    val decorView = activity.window.decorView
                    val content = decorView.findViewById<FrameLayout>(android.R.id.content)
                    content.addView(dragPendantView)
                }
            }

        }
    }

}
