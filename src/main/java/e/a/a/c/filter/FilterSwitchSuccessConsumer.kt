package e.a.a.c.filter

import e.a.a.c.events.FilterSelectEvent
import app.download.model.DownloadEvent
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

/**
 * Handles each download event for item; eventItem supplies the id and folder posted when
 * STATUS_ON_FINISH arrives.
 */
class FilterSwitchSuccessConsumer(
        private val listFragment: FilterListFragment,
        private val item: FilterItem,
        private val eventItem: FilterItem) : Consumer<Any> {
    override fun accept(event: Any) {
        // The stream must emit DownloadEvent; any other type throws ClassCastException here.
        val downloadEvent = event as DownloadEvent
        // start and progress keep the item marked, finish clears the mark
        when (downloadEvent.status) {
            DownloadEvent.STATUS_ON_START, DownloadEvent.STATUS_ON_PROGRESS -> item.selectable = true
            DownloadEvent.STATUS_ON_FINISH -> {
                item.selectable = false
                // Only post if the user has not switched to another filter in the meantime.
                listFragment.selectedItem?.let { selectedItem ->
                    if (selectedItem.mFilterId == item.mFilterId) {
                        EventBus.getDefault().post(FilterSelectEvent(eventItem.mFilterId, eventItem.dirName))
                    }
                }
            }
        }
        listFragment.refreshItem(item)
    }

}
