/*
 * Supplies the PlaceholderManager with the layouts it shows for the fragment's empty-list state
 * and its network-error state.
 */
package app.template.empty

import com.kwai.mv.R.layout as LayoutIds
import app.fragment.list.BaseRecyclerFragment
import app.placeholder2.PlaceholderManager

public class EmptyStatePresenter(fragment: BaseRecyclerFragment<*>) : PlaceholderManager(fragment) {
  override fun getEmptyLayoutId(): Int {
    return LayoutIds.layout_library_tempty_tip
  }

  override fun getErrorLayoutId(): Int {
    return LayoutIds.network_error_view
  }
}
