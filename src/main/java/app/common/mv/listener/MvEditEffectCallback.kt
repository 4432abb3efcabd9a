package app.common.mv.listener

import app.dialog2.DialogCallback
import com.kwai.mv.activity.BrileDexActivity

/** The editor's effect dialog closing (either way) brings back the menus it faded out. */
class MvEditEffectCallback(private val activity: BrileDexActivity) : DialogCallback {
    override fun onConfirm() = activity.setLoading(true)

    override fun onCancel() = activity.setLoading(true)
}
