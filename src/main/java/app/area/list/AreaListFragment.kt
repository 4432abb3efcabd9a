/*
 * Recycler fragment that lists areas. It reads an optional AreaModel from its arguments, passes it
 * to AreaListPresenter as the page list, and shows the resulting items through AreaListAdapter.
 */
package app.area.list

import app.R
import app.fragment.list.BaseRecyclerFragment
import e.a.a.t1.recycler.adapter.BaseRecyclerAdapter
import app.base.core.fragment.recycler.paging.PageList
import com.kwai.mv.indiaarea.AreaModel

class AreaListFragment : BaseRecyclerFragment<AreaModel>() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createPageList(): PageList<*, AreaModel> {
        // This is null when the arguments or the "key_area" entry are missing. The presenter then
        // falls back to the bundled region asset.
        val area = arguments?.getParcelable<AreaModel>("key_area")
        return AreaListPresenter(area)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_base_recycler_view
    }

    override fun createAdapter(): BaseRecyclerAdapter<AreaModel> {
        return AreaListAdapter()
    }
}
