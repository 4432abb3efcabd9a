/*
 * Shows the fetched masks in a horizontal list, puts a "none" entry first, and keeps track of the
 * selected mask. onViewCreated registers on EventBus and subscribes a fetch chain. In that chain
 * MaskDataFilter drops empty responses, MaskListSaver stores the ids, and MaskListUpdater calls
 * showMaskList on the main scheduler. A ResultEvent goes through changeMask, which downloads a
 * missing or invalid mask file before selectMaskById marks the item, logs it and posts a
 * FileEvent. selectedMaskId is shared state that showMaskList reads when it builds the list, and
 * disposables hold the fetch and download subscriptions until onDestroyView.
 */
package e.a.a.c.mask.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.core.R
import app.ad.loader.AdManager
import app.base.BaseFragment
import app.common.util.AppUtils
import app.download.error.DownloadException
import app.download.model.DownloadEvent
import app.mask.list.MaskListAdapter
import e.a.a.c.events.FileEvent
import e.a.a.c.events.ResultEvent
import app.mask.model.MaskItem
import app.cache.mask.model.MaskItemBase
import app.main.core.editor.model.source.MaskSource
import app.cache.download.mask.MaskRepository
import app.net.retrofit.RxSchedulers
import app.mv.util.Analytics
import app.mv.template.TemplateAdSlot
import app.web.util.YodaUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

class MaskEditFragment : BaseFragment() {
    /**
     * Zero stands for the "none" entry. setMaskId changes only this field, so it affects the
     * adapter at the next showMaskList.
     */
    var selectedMaskId: Long = 0
    /**
     * When true and nothing is selected, showMaskList selects the first fetched mask, at adapter
     * position 1.
     */
    private var autoSelectFirst: Boolean = false
    /**
     * changeMask and selectMaskById keep this equal to selectedMaskId. It only differs when it is set
     * from outside.
     */
    var pendingMaskId: Long = 0
    private val adapter = MaskListAdapter()
    /**
     * The view is looked up again on each access through requireView, so this throws when the
     * fragment has no view.
     */
    private val recycler_view: RecyclerView
        get() = requireView().findViewById(R.id.recycler_view)

    /**
     * Cleared rather than disposed in onDestroyView, so it can take new subscriptions when the
     * view is created again.
     */
    private var disposables = io.reactivex.disposables.CompositeDisposable()

    fun setMaskId(id: Long) {
        selectedMaskId = id
    }

    fun setAutoSelectFirst(autoSelectFirst: Boolean) {
        this.autoSelectFirst = autoSelectFirst
    }

    /**
     * ThreadMode.MAIN lets this touch the adapter. A tapped mask is downloaded first when its file
     * is missing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ResultEvent) {
        changeMask(event.result)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_edit_effect_tab, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering comes first, so no ResultEvent can start a new download after the
        // subscriptions below are cleared.
        EventBus.getDefault().unregister(this)
        disposables.clear()
        // Re-selects a pending id that differs from the selected one, which posts a FileEvent for
        // it. A pending "none" (0) is not applied here.
        if (selectedMaskId != 0L && pendingMaskId != 0L && pendingMaskId != selectedMaskId) {
            selectMaskById(pendingMaskId)
        }

        // Clearing the disposables only drops the subscribers, and this call cancels the downloads
        // in MaskRepository.
        MaskRepository.cancelDownloads()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recycler_view.layoutManager = LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
        )

        recycler_view.adapter = adapter

        EventBus.getDefault().register(this)

        // The reward-mask ad unit id goes with the fetch. doOnNext saves the ids on the upstream
        // thread, and observeOn moves delivery to main before the updater touches views.
        val disposable = MaskSource.source().fetchMasks(AdManager.instance.getAdUnitIdForTab(TemplateAdSlot.REWARD_MASK))
                .filter(MaskDataFilter)
                .doOnNext(MaskListSaver)
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe(MaskListUpdater(this))
        disposables.add(disposable)

    }

    companion object {
        /**
         * Returns early when the fragment is detached or its activity is finishing. The "none"
         * item is put in front afterwards, so each adapter position is the list index plus one.
         */
        fun showMaskList(fragment: MaskEditFragment, masks: List<MaskItemBase>) {
            val activity = fragment.activity
            if (!fragment.isAdded || (activity != null && activity.isFinishing)) {
                return
            }

            // Example: selectedMaskId matches masks[2], so selectedPosition is 2 and becomes 3
            // after the increment. With no match it stays 0 and ends as 1.
            var selectedPosition = 0
            val list = masks.mapIndexed { index, mask ->
                val isSelected = fragment.selectedMaskId == mask.id
                if (isSelected) {
                    selectedPosition = index
                }
                MaskItem(mask, isSelected, MaskRepository.isDownloadable(mask.url))
            }

            fragment.adapter.data.clear()
            fragment.adapter.data.addAll(list)

            // The id is 0 and the item is not downloadable. It is marked selected when
            // selectedMaskId is 0.
            val noneMask = MaskItemBase(
                    0L,
                    fragment.getString(R.string.none),
                    0,
                    YodaUtils.resourceUri(fragment.context, R.drawable.ic_none_edit_normal).toString(),
                    null,
                    null,
                    null,
                    0)
            val item = MaskItem(noneMask, fragment.selectedMaskId == 0L, false)
            fragment.adapter.data.add(0, item)

            selectedPosition++

            fragment.adapter.notifyDataSetChanged()
            // There is no scroll when "none" is selected. The bounds check covers an id that
            // matched nothing.
            if (fragment.selectedMaskId != 0L && selectedPosition < fragment.adapter.itemCount) {
                fragment.recycler_view.smoothScrollToPosition(selectedPosition)
            }

            // itemCount > 1 means at least one fetched mask follows "none". changeMask may start a
            // download instead of selecting right away.
            if (fragment.autoSelectFirst &&
                    fragment.selectedMaskId == 0L &&
                    fragment.adapter.itemCount > 1) {
                val first = fragment.adapter.getItem(1)!!
                fragment.changeMask(first)
            }

        }
    }

    /**
     * A call with the already selected id does nothing, including tapping "none" again. There are
     * three paths: "none", a missing or invalid file that is downloaded first, and a valid file
     * that is selected directly.
     */
    fun changeMask(mask: MaskItem) {
        if (mask.id == selectedMaskId) {
            return
        }

        // Unmarks the selected item and then marks "none", which showMaskList always inserts at
        // index 0. The FileEvent posted for "none" carries a null file.
        if (mask.id == 0L) {
            selectedMaskId = 0L
            pendingMaskId = 0L
            // change to none
            run loop@{
                // return@loop stops after the first selected item is found.
                adapter.data.forEachIndexed { index, maskItem ->
                    if (maskItem.isSelected) {
                        maskItem.isSelected = false
                        adapter.notifyItemChanged(index)
                        return@loop
                    }
                }
            }

            adapter.data.find { it.id == 0L }?.let {
                it.isSelected = true
                adapter.notifyItemChanged(0)

                EventBus.getDefault().post(FileEvent(it, null))
            }

            return
        }

        // A mask with an invalid file and no url returns here without a download or selection. The
        // isDownloading check avoids a repeated redraw.
        if (!MaskRepository.isMaskFileValid(mask.id, mask.md5)) {
            val url = mask.url ?: return
            if (!mask.isDownloading) {
                mask.isDownloading = true
                adapter.notifyItemChanged(adapter.data.indexOf(mask))
            }
            // The id fields change only when the download finishes, through selectMaskById.
            val disposable = MaskRepository.downloadMask(mask.id, url, mask.md5)
                    .subscribeOn(RxSchedulers.ioScheduler)
                    .observeOn(RxSchedulers.mainScheduler)
                    .subscribe({ downloadEvent: DownloadEvent ->
                        when (downloadEvent.status) {
                            // Only STATUS_ON_FINISH applies the mask. Every other status is ignored.
                            DownloadEvent.STATUS_ON_FINISH -> {
                                selectMaskById(mask.id)
                            }
                        }
                    }, { t: Throwable ->
                        adapter.data.forEachIndexed { index, maskItem ->
                            if (maskItem.isDownloading) {
                                maskItem.isDownloading = false
                                adapter.notifyItemChanged(index)
                            }
                        }

                        if (t !is DownloadException) {
                            AppUtils.showToastRes(R.string.network_error_remind)
                        }
                    })
            disposables.add(disposable)
            return
        }

        selectMaskById(mask.id)
    }

    /**
     * Both ids are set before the lookup. If the id is not in the adapter yet, for example before
     * the list loads, the ids are kept and nothing is posted.
     */
    fun selectMaskById(maskId: Long) {
        selectedMaskId = maskId
        pendingMaskId = maskId
        val selected = adapter.data.find { it.id == maskId } ?: return

        run loop@{
            adapter.data.forEachIndexed { index, maskItem ->
                if (maskItem.isSelected) {
                    maskItem.isSelected = false
                    adapter.notifyItemChanged(index)
                    return@loop
                }
            }
        }


        // This is the same item as selected, so md5 equals selected.md5.
        val md5 = adapter.data.find { it.id == maskId }?.md5
        selected.apply {
            isSelected = true
            // The spinner stays on when the file is still not valid for this md5.
            isDownloading = !MaskRepository.isMaskFileValid(maskId, md5)
            adapter.notifyItemChanged(adapter.data.indexOf(this))
            // Type 1 is logged as an ad mask.
            val isAdMask = if (selected.type == 1) 1 else 0
            Analytics.EventLogger.logEvent("Click", "SwitchMaskStyle", mapOf("MaskId" to selected.id, "isAdMask" to isAdMask))
            EventBus.getDefault().post(
                    FileEvent(selected, MaskRepository.getMaskFile(maskId))
            )
        }
    }
}
