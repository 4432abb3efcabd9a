/*
 * Drives the filter button. A click asks the screen to prepare, with an ExportRequestEvent on its
 * own bus and a BottomVisibilityEvent on the default bus, then opens a filter dialog seeded with
 * the last chosen filter id. A filter picked in the dialog comes back through applyLookup, which
 * switches or clears the lookup effect in the recording session's effect engine and stores the
 * filter id in the edit context. Each bind swaps the old preview listener for a new one, which
 * works out from the bound template whether filters are allowed. An IntentEvent delivered through
 * ShotPresenter dismisses the dialog and applies default filter params.
 */
package app.shoot.presenter

import androidx.fragment.app.DialogFragment
import app.common.util.AppUtils
import e.a.a.c.filter.FilterDialogFragment
import e.a.a.c.filter.FilterListener
import e.a.a.c.filter.FilterParams
import app.util.ResourceUtils
import com.kwai.mv.R.id as ResourceIds
import app.resources.StringIds
import app.resources.event.BottomVisibilityEvent
import app.video.mv.shoot.listener.PreviewListener
import app.shoot.presenter.event.ExportRequestEvent
import app.mv.util.Analytics
import com.kwai.mv.widget.StateImageView
import com.kwai.video.westeros.models.EffectCommand
import com.kwai.video.westeros.models.EffectCommandType
import com.kwai.video.westeros.models.EffectType
import org.greenrobot.eventbus.EventBus

class FilterPresenter : ShotPresenter() {

    val mFilterView: StateImageView by AppUtils.lazyView(this, ResourceIds.filter_view)

    /**
     * Version of the last applied params; it seeds the next dialog and is passed to the edit
     * context.
     */
    private var filterId = 0L

    /**
     * Kept so that onMainEvent can dismiss a dialog that is still open.
     */
    var filterFragment: DialogFragment? = null

    private var filterEnabled = true

    /**
     * The listener and the context it was added through are kept so that the next bind removes it
     * from that same recorder.
     */
    private var previewListener: PreviewListener? = null

    private var previewContext: ControlContext? = null

    override fun onMainEvent() {
        filterFragment?.dismiss()
        // Default FilterParams go through the same path as a picked filter, so filterId and the
        // engine follow them.
        applyLookup(FilterParams())
    }

    override fun onPause() {
        AppUtils.fadeIn(mFilterView)
    }

    override fun onSuspend() {
        AppUtils.fadeOut(mFilterView)
    }

    override fun onCreate() {
        mFilterView.setOnClickListener { applyFilter() }
    }

    fun applyFilter() {
        // Logged before the checks, so refused clicks are counted too.
        Analytics.logEvent("Click", "ClickFilterButton", null)

        if (shotManager == null) {
            return
        }

        if (!filterEnabled) {
            AppUtils.showToast(ResourceUtils.getString(StringIds.face_magic_custom_filter_disabled))
            return
        }

        callerContext?.eventBus?.post(ExportRequestEvent())

        EventBus.getDefault().post(BottomVisibilityEvent(callerContext!!.activity, true))

        // Only a selection acts; id and intensity changes are ignored here.
        val fragment = FilterDialogFragment.newInstance(filterId, object : FilterDialogListener(this) {

            override fun onFilterIdChanged(version: Long) {

            }

            override fun onFilterIntensityChanged(intensity: Float) {

            }

            override fun onFilterSelected(params: FilterParams) {
                applyLookup(params)
            }

        })

        fragment.show(callerContext!!.activity.supportFragmentManager, "FilterFragment")

        filterFragment = fragment
    }

    override fun bind(holder: TemplateHolder, context: ControlContext) {
        super.bind(holder, context)

        // Without this removal, each rebind with a new template would leave one more listener on
        // the recorder.
        previewListener?.let { previewContext?.shotManager?.recorder?.previewListeners?.remove(it) }

        val listener = object : PreviewListener {

            override fun onFilterToggle(isFilterEnable: Boolean) {
                // Only face magic templates that allow it keep the filter button enabled
                val template = templateHolder?.template
                // The isFilterEnable argument is not read; the template alone decides.
                filterEnabled = template != null && template.isMagicFaceTemplate &&
                    template.elreRix?.filterState == 1

                mFilterView.isActivated = !filterEnabled
            }

            override fun onTextHint(text: String) {

            }

            override fun onFaceUndetected(undetected: Boolean) {

            }

            override fun onFaceText(text: String) {

            }

            override fun onBeautyToggle(isBeautyEnable: Boolean) {

            }

            override fun onFaceImage(url: String) {

            }

        }
        previewListener = listener
        previewContext = context
        context.shotManager.recorder.previewListeners.add(listener)

    }

    /** The screen's context, while bound; the filter dialog posts its dismissal on its bus. */
    fun getInfo(): ControlContext? = callerContext

    /** The params the filter dialog read for the filter picked in it. */
    fun applyFilterEvent(params: FilterParams) = applyLookup(params)

    /** The listener the filter dialog is given: it reaches this presenter through it. */
    open class FilterDialogListener(val presenter: FilterPresenter) : FilterListener {
        // All three are no-ops, so a subclass overrides only the callbacks it needs.
        open fun onFilterIdChanged(version: Long) {}
        open fun onFilterIntensityChanged(intensity: Float) {}
        open fun onFilterSelected(params: FilterParams) {}
    }

    fun applyLookup(params: FilterParams) {
        // Stored first, so the id reaches the edit context even when no session exists.
        filterId = params.version

        val context = callerContext!!
        val shotManager = context.shotManager

        // A missing lookup gives type 0, dimension 0 and intensity 0.0f.
        val type = params.lookup?.type ?: 0
        val dirName = params.dirName
        val dimension = params.lookup?.dimension ?: 0
        val intensity = params.lookup?.intensity ?: 0.0f

        // Without a recording session the engine is left untouched.
        val internal = shotManager.recordingSession
        if (internal != null) {
            // The lookup effect is enabled once per session, and the flag keeps it from being
            // enabled again.
            if (!internal.isLookupEnabled) {
                internal.effects.engine.setEffectEnable(EffectType.kEffectTypeLookup, true)
                internal.isLookupEnabled = true
            }
            // An empty directory clears the lookup; otherwise the engine switches to the lookup in
            // dirName with its type, dimension and intensity.
            val command = if (dirName.isEmpty()) {
                EffectCommand.newBuilder()
                    .setCommandType(EffectCommandType.kClearLookupEffect)
                    .build()
            } else {
                EffectCommand.newBuilder()
                    .setCommandType(EffectCommandType.kSwitchLookupEffect)
                    .setLookupType(type)
                    .setLookupPath(dirName)
                    .setLookupDimension(dimension)
                    .setLookupIntensity(intensity)
                    .build()
            }
            internal.effects.engine.sendEffectCommand(command)
        }

        callerContext!!.editContext.setFilterId(filterId)
    }

}
