/*
 * Shows the template feed as a two-column vertical staggered grid by overriding the base list
 * fragment's hooks for layout manager, item decoration and adapter.
 */
package app.home.feed

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.common.util.AppUtils as ViewUtils
import app.home.template.category.BaseFeedFragment as TemplateListFragment
import app.model.MvTemplate as KTemplate
import e.a.a.t1.recycler.adapter.BaseRecyclerAdapter
import app.ui.decoration.SpacingItemDecoration as ExplicitDecoration

class FeedFragment : TemplateListFragment() {
	
	override fun createLayoutManager(): RecyclerView.LayoutManager {
		return StaggeredGridLayoutManager(2, RecyclerView.VERTICAL).apply {
			// GAP_HANDLING_NONE keeps the manager from moving items between columns to close gaps,
			// so cards stay in their column.
			gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
		}
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Runs after super.onViewCreated, which must have set recyclerView, or the !! throws;
		// passes itemSpacing and 7dp as the first and third values, zero elsewhere.
		recyclerView!!.addItemDecoration(ExplicitDecoration(itemSpacing, 0, ViewUtils.dpToPx(7f), 0))
	}
	
	override fun createAdapter(): BaseRecyclerAdapter<KTemplate> {
		return FeedAdapter()
	}
	
	companion object {
		
		/**
		 * Also read by CoverPresenter, which subtracts it twice from the screen width to size each
		 * column.
		 */
		val itemSpacing = ViewUtils.dpToPx(4f)
	}
}
