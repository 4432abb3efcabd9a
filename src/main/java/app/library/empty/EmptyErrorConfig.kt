/*
 * Gives a recycler fragment's placeholders a feature empty-tip layout and a network error layout
 * instead of the defaults.
 */
package app.library.empty

import app.home.R
import app.fragment.list.BaseRecyclerFragment
import app.placeholder2.PlaceholderManager as DefaultPlaceholderManager

class EmptyErrorConfig(fragment: BaseRecyclerFragment<*>) : DefaultPlaceholderManager(fragment) {

    override fun getEmptyLayoutId() = R.layout.layout_feature_empty_tip

    override fun getErrorLayoutId() = R.layout.network_error_view
}
