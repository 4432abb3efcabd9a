/*
 * Handles a failed filter download by clearing the item's flags and restoring the previous
 * selection when nothing else is selected. It then shows the API error message, or a generic
 * network message.
 */
package e.a.a.c.filter

import app.res3.StringRes
import app.common.ui.toast.ToastUtils
import app.util.ResourceUtils
import app.net.ApiException
import io.reactivex.functions.Consumer

class FilterSwitchErrorConsumer(
        private val fragment: FilterListFragment,
        private val item: FilterItem,
        private val previous: FilterItem?) : Consumer<Any> {

    override fun accept(throwable: Any) {
        val error = throwable as Throwable
        item.selectable = false
        item.selected = false
        fragment.refreshItem(item)
        // previous is restored only when no row is selected, so a newer selection made in the
        // meantime is kept.
        val hasSelect = fragment.originAdapter.list.firstOrNull { it.selected }
        previous?.let { current ->
            if (hasSelect == null) {
                current.selected = true
                fragment.refreshItem(current)
                fragment.selectedItem = current
            }
        }
        // Any other error, including an ApiException with an empty message, shows the generic
        // network text.
        if (error is ApiException && error.errorMessage.isNotEmpty()) {
            ToastUtils.showToast(error.errorMessage)
        } else {
            ToastUtils.showToast(ResourceUtils.getString(StringRes.network_error_remind))
        }
    }
}
