/*
 * Builds the photo-selection screen from intent extras: an optional template, an edit context and
 * a list of picked media. onCreate first validates those extras and finishes early if they are
 * unusable. It then turns them into an album item list, preselects one item, wraps the list in
 * ClipSelectionTracker and hands everything to presenters bound through TabRegistry. Every touch
 * event is passed to registered listeners before normal dispatch. onDestroy tears down the
 * presenters and the shared disposables.
 */
package com.kwai.mv.album

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import app.BaseActivity
import app.ad.host.AdUnitProvider
import app.album.core.AlbumMediaSwitcher
import app.album.core.AlbumStores
import app.album.core.ClipSelectionTracker
import com.kwai.mv.R.layout as LayoutIds
import com.kwai.mv.R.id as ViewIds
import app.album.items.AlbumItem
import app.album.items.touch.TouchTarget
import app.album.tabs.AlbumPresenterFactory
import app.album.tabs.PresenterContext
import app.album.tabs.TabRegistry
import app.model.MvTemplate
import app.mv.template.TemplateAdSlot
import app.mv.util.AlbumLogger
import app.mv.util.MvUtils
import com.kwai.kanas.Kanas
import com.kwai.mv.export.log.EditContext
import com.tencent.bugly.crashreport.CrashReport

class AlbumActivity : BaseActivity(), AdUnitProvider {

    private var template: MvTemplate? = null
    private var editContext: EditContext? = null
    /**
     * When a template is also present, this list's size must equal the template's non-text element
     * count, or checkLaunchParamsAvailable rejects the launch.
     */
    private var mediaInfos: ArrayList<MediaInfo>? = null
    private var presenter: TabRegistry? = null
    /**
     * Assigned only after validation and default-item lookup succeed, so reading it after an early
     * finish throws.
     */
    lateinit var mAlbumSelectManager: ClipSelectionTracker

    interface TouchListener
    private val touchListeners: MutableList<TouchListener> = mutableListOf()

    /**
     * Released in onDestroy after the presenters are destroyed.
     */
    val disposables = AlbumStores()

    fun addTouchListener(touchListener: TouchListener) {
        touchListeners.add(touchListener)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Each listener is cast to TouchTarget unconditionally, so every added listener must also
        // implement it or a ClassCastException is thrown here.
        for (listener in touchListeners) {
            (listener as TouchTarget).onTouch(event)
        }

        // Listeners cannot consume the event; the result always comes from the normal dispatch.
        return super.dispatchTouchEvent(event)
    }

    override fun getPageName(): String = "PHOTO_SELECTOR"

    override val adUnits: Array<TemplateAdSlot>
        get() = arrayOf(
                TemplateAdSlot.INTERSTITIAL_SAVE_PUBLISH_CLOUD,
                TemplateAdSlot.INTERSTITIAL_SAVE_LOCAL,
                TemplateAdSlot.REWARD_SAVE_LOCAL,
                TemplateAdSlot.REWARD_SAVE_PUBLISH_CLOUD,
                TemplateAdSlot.NATIVE_EXPORT_COMPLETED
        )

    /**
     * Reward and interstitial ads are both switched off for this screen even though ad slots are
     * listed above.
     */
    override val isRewardEnabled: Boolean
        get() = false

    override val isInterstitialEnabled: Boolean
        get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Emptying the bundle makes super.onCreate restore nothing, so the screen is always
        // rebuilt from the intent extras.
        savedInstanceState?.clear()
        super.onCreate(savedInstanceState)

        try {
            // A missing or wrongly typed extra yields null here, and a deserialization exception
            // is only printed, so template stays null either way.
            template = intent.getSerializableExtra("key_mv_template") as? MvTemplate

        } catch (e: Exception) {
            e.printStackTrace()
        }
        editContext = intent.getParcelableExtra("key_edit_context")
        mediaInfos = intent.getParcelableArrayListExtra("key_media_infos")

        // Runs before setContentView so a bad launch never inflates the layout.
        if (!checkLaunchParamsAvailable()) {
            finish()
            return
        }

        setContentView(LayoutIds.activity_album)

        // With a template, one item is built per non-text element and takes its path from
        // mediaInfos at the same index, e.g. element 2 gets mediaInfos[2].path, or "" when there
        // is none. Only a null template reaches the fallback branch, where the launch check
        // guarantees mediaInfos is non-null.
        val list = template?.run {
            MvUtils.getNonTextElements(this)
                    .mapIndexed { index, element ->
                        // Only the path comes from the picked media; sizes and flags come from the template element
                        AlbumItem().apply {
                            path = mediaInfos?.getOrNull(index)?.path ?: ""
                            width = element.width
                            height = element.height
                            val sizePair = MvUtils.getSizePair(template!!, width.toFloat() / height)
                            cropWidth = sizePair.first
                            cropHeight = sizePair.second
                            scene = element.scene
                            detection = element.detection
                            // Durations strictly between 0 and 1 are raised to 1.0, e.g. 0.4
                            // becomes 1.0, while 0 and values of 1 or more pass through.
                            duration = if (element.assetDuration < 1 && element.assetDuration > 0.0) 1.0 else element.assetDuration
                        }
                    }
        } ?: mediaInfos!!.map { info ->
            AlbumItem().apply {
                path = info.path
                width = info.width
                height = info.height
                cropWidth = info.cropWidth
                cropHeight = info.cropHeight
                scene = info.scene
                detection = info.detection
            }
        }
        // An index outside the list, negative or at least list.size, makes item null and ends the
        // screen below.
        val defaultPos = intent.getIntExtra("key_default_select_position", 0)
        val item = list.getOrNull(defaultPos)

        if (item == null) {
            try {
                // The template fields, requested index and list size are sent to the crash
                // reporter, and a failure while reporting is only printed.
                CrashReport.postCatchedException(IllegalArgumentException(StringBuilder()
                        .append("TemplateId = ").append(template?.id).append(", ")
                        .append("TemplateName = ").append(template?.name).append(", ")
                        .append("TemplateType = ").append(template?.templateType)
                        .append("DefaultPos = ").append(defaultPos)
                        .append("ListSize = ").append(list.size).toString()))
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            finish()
            return
        }

        // Marked before the list is handed to ClipSelectionTracker.
        item.isSelected = true

        mAlbumSelectManager = ClipSelectionTracker(list)

        // Needs the inflated layout for root_layout, so it must stay after setContentView; create
        // comes before bind.
        presenter = TabRegistry().also {
            it.create(findViewById<View>(ViewIds.root_layout))
            it.bind(AlbumPresenterFactory(), PresenterContext(this,
                    template,
                    editContext,
                    mAlbumSelectManager,
                    AlbumMediaSwitcher(this)))
        }

        // Export logging and page tracking happen only when both the edit context and the template
        // were supplied.
        if (editContext != null && template != null) {
            val kanas = Kanas.get()
            val page = getPageName()
            val bundle = pageBundle
            AlbumLogger.logExport(editContext!!, template!!, bundle)
            kanas.setCurrentPage(page, bundle)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is null when onCreate returned early, hence the null-aware call.
        presenter?.destroy()
        disposables.destroy()
    }

    /**
     * Rejects when both extras are missing, when both exist but counts differ (a template with 3
     * non-text elements and 2 media fails), or when both counts are zero. Only the zero case is
     * reported to the crash reporter.
     */
    private fun checkLaunchParamsAvailable(): Boolean {
        if (template == null && mediaInfos == null) {
            return false
        }

        val countNonTextElements = template?.run { MvUtils.countNonTextElements(this) } ?: 0
        val mediaInfoSize = mediaInfos?.size ?: 0

        if (template != null && mediaInfos != null && countNonTextElements != mediaInfoSize) {
            return false
        }

        if (countNonTextElements == 0 && mediaInfoSize == 0) {
            try {
                CrashReport.postCatchedException(IllegalArgumentException(StringBuilder()
                        .append("TemplateId = ").append(template?.id).append(", ")
                        .append("TemplateName = ").append(template?.name).append(", ")
                        .append("TemplateType = ").append(template?.templateType).toString()))
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return false
        }

        return true
    }

    /**
     * Returns false without a template or when makeMode is 1. Otherwise it returns true only if
     * every original element has detection 0, mattingFlag 0 and no stylization JSON, so an empty
     * element list also gives true.
     */
    fun hasOnlyEmptyText(): Boolean {
        return template?.let {
            if (it.makeMode == 1) return@let false
            it.originElementModels
                    .all { element ->
                        element.detection == 0
                                && element.mattingFlag == 0
                                && element.stylizationJson().run { this == null || this.isEmpty() }
                    }
        } ?: false
    }


}
