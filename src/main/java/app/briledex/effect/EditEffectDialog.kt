/*
 * A bottom-anchored, full-screen dialog that switches between a mask-editing page and a
 * filter-list page inside a child fragment container. newInstance fills the fields,
 * onActivityCreated styles the window, and onViewCreated opens the mask page, wires the tabs and
 * two dismiss clicks, and starts an ad preload. Tab picks come back through selectTab into
 * showPage, which maps indices 0 and 1 to page tags for showFragment. Pages are kept under their
 * tags and hidden rather than removed, and destroying the view calls the controller's onCancel.
 */
package app.briledex.effect

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.ArrayMap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.kwai.mv.R.id as Ids
import com.kwai.mv.R.layout as LayoutIds
import com.kwai.mv.R.style as StyleIds
import app.ad.preload.AdPreloader
import app.mv.util.Analytics
import app.dialog2.DialogCallback
import app.mv.template.TemplateAdSlot
import e.a.a.c.filter.FilterListFragment
import e.a.a.c.mask.edit.MaskEditFragment
import com.google.android.material.tabs.TabLayout

class EditEffectDialog : DialogFragment() {

    /**
     * These four fields are set only by newInstance and kept in no bundle, so a system-recreated
     * fragment holds the defaults.
     */
    private var controller: DialogCallback? = null
    private var filterId: Long = 0
    private var maskId: Long = 0
    private var autoSelectFirst: Boolean = false
    /**
     * The page now visible; showFragment hides it before showing or adding the next one.
     */
    private var currentFragment: Fragment? = null

    companion object {

        /**
         * Lets TabSelectListener reach the private showPage.
         */
        fun selectTab(dialog: EditEffectDialog, index: Int) = dialog.showPage(index)

        fun newInstance(controller: DialogCallback, filterId: Long, maskId: Long, autoSelectFirst: Boolean): EditEffectDialog {
            val dialog = EditEffectDialog()
            dialog.controller = controller
            dialog.filterId = filterId
            dialog.maskId = maskId
            dialog.autoSelectFirst = autoSelectFirst
            return dialog
        }
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // The window is set up here, once the dialog exists. It fills the screen, has a
        // transparent background, no dim, and sits at the bottom with a slide animation.
        val win = dialog?.window
        if (win != null) {
            win.setWindowAnimations(StyleIds.Theme_SlideBottom)
            win.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            win.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            win.setDimAmount(0f)
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              group: ViewGroup?,
                              bundle: Bundle?): View? {
        // Asked for before the layout is inflated, because window features must be requested
        // before content is set.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(LayoutIds.dialog_fragment_edit_effect, group, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every view teardown, including a dismiss from either click below.
        controller?.onCancel()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The mask page opens first, matching tab index 0.
        showFragment("page_mask")
        requireView().findViewById<TabLayout>(Ids.tab_layout).addOnTabSelectedListener(TabSelectListener(this))
        requireView().findViewById<TextView>(Ids.export_btn_fake).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<FrameLayout>(Ids.root_view).setOnClickListener {
            dismiss()
        }
        AdPreloader.instance.preload(TemplateAdSlot.REWARD_MASK, ArrayMap())
    }

    /**
     * Example: the first call with "page_mask" finds no tag, builds a MaskEditFragment and adds it
     * with nothing to hide. "page_filter" then hides the mask page and adds the filter page. A
     * later "page_mask" finds its tag, hides the filter page and shows the mask page. Analytics
     * logs on every call, including the first.
     */
    private fun showFragment(page: String) {
        when (page) {
            "page_mask" -> Analytics.instance.logEvent("Click", "Mask", null)
            "page_filter" -> Analytics.instance.logEvent("Click", "ClickFilter", null)
        }
        val fm = childFragmentManager
        val transaction = fm.beginTransaction()
        var fragment = fm.findFragmentByTag(page)
        if (fragment == null) {
            // Any tag other than "page_filter" builds a mask page under that tag.
            when (page) {
                "page_filter" -> {
                    fragment = FilterListFragment().also {
                        // The filter page receives filterId. The mask page receives maskId, and
                        // autoSelectFirst sets whether it auto-selects the first mask.
                        it.filterId = filterId
                    }
                }

                else -> {
                    fragment = MaskEditFragment().also {
                        it.setMaskId(maskId)
                        it.setAutoSelectFirst(autoSelectFirst)
                    }
                }
            }
            currentFragment?.let { transaction.hide(it) }
            if (!fragment.isAdded)
                transaction.add(Ids.fragment_container, fragment, page)
        } else {
            currentFragment?.let { transaction.hide(it) }
            transaction.show(fragment)
        }

        currentFragment = fragment

        // Commits synchronously without throwing if state is already saved. The flush after it
        // only prints failures.
        transaction.commitNowAllowingStateLoss()
        try {
            fm.executePendingTransactions()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showPage(index: Int) {
        // Indices other than 0 and 1 change nothing.
        when (index) {
            0 -> {
                showFragment("page_mask")
            }

            1 -> {
                showFragment("page_filter")
            }
        }
    }
}
