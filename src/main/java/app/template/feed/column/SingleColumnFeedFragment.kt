package app.template.feed.column

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.feed.FeedAdapter
import app.home.template.category.BaseFeedFragment as TemplateListFragment
import app.model.MvTemplate as KTemplate
import e.a.a.t1.recycler.adapter.BaseRecyclerAdapter

/** The template feed of a category tab in one column: the same cards as FeedFragment, one a row. */
class SingleColumnFeedFragment : TemplateListFragment() {

    override fun createLayoutManager(): RecyclerView.LayoutManager =
        LinearLayoutManager(context, RecyclerView.VERTICAL, false)

    override fun createAdapter(): BaseRecyclerAdapter<KTemplate> = FeedAdapter()
}
