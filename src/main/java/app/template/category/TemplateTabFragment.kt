/*
 * Builds one tab per configured template category. A tab with id -1 becomes a placeholder. Other
 * tabs get a single-column or multi-column feed, chosen by a stored column preference or else by
 * the tab's own default. After binding the presenter map to the view, it refreshes the categories
 * on the io scheduler. Back on the main thread it rebuilds the tabs and rebinds the presenter,
 * provided the same view is still attached. Hidden-state changes are passed on to the current
 * child page.
 */
package app.template.category

import android.os.Bundle
import android.util.Log
import android.view.View
import app.base.BaseFragment
import app.base.tab.BaseTabFragment
import app.base.tab.item.TabItem
import app.home.feed.FeedFragment
import com.kwai.mv.R.layout as LayoutResIds
import app.ui.TabPrefs
import app.template.config.TemplateTabConfigs
import app.template.feed.FeedArgs
import app.template.feed.column.SingleColumnFeedFragment
import app.template.placeholder.PlaceholderFragment
import app.template.tab.TemplateTabContext
import app.BaseActivity
import app.net.retrofit.RxSchedulers
import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip
import app.template.tab.TemplateTabPresenterMap as TemplateTabDetailPresenter

class TemplateTabFragment : BaseTabFragment() {

    /**
     * Created on first use and kept for the fragment's lifetime, so every onViewCreated binds this
     * same object.
     */
    val mPresenter: TemplateTabDetailPresenter by lazy { TemplateTabDetailPresenter() }

    override fun getLayoutId(): Int = LayoutResIds.fragment_template_tab

    override fun createTabs(): List<TabItem<out BaseFragment>> {
        val tabs = mutableListOf<TabItem<out BaseFragment>>()
        for (tab in TemplateTabConfigs.tabs()) {
            // Placeholder tabs get an empty Bundle instead of feed arguments.
            if (tab.id == -1) {
                tabs.add(
                    TabItem(
                        PagerSlidingTabStrip.Tab(
                            tab.id.toString(),
                            tab.title
                        ),
                        PlaceholderFragment::class.java,
                        Bundle()
                    )
                )
                continue
            }
            val args = FeedArgs.bundleFor(tab.id)
            // "0" means no column count is stored. A value that isn't numeric makes
            // Integer.valueOf throw.
            val columnsValue = TabPrefs.prefs
                .getString("home_template_feed_column", "0")
            val columns: Int = Integer.valueOf(columnsValue)
            // Stored "0" with a tab default of 2 gives 2. Stored "1" forces one column on every
            // tab.
            val feedColumn = if (columns == 0) tab.defaultColumn else columns
            // Only exactly 1 picks the single-column feed; every other count uses FeedFragment.
            if (feedColumn == 1) {
                tabs.add(
                    TabItem(
                        PagerSlidingTabStrip.Tab(tab.id.toString(), tab.title),
                        SingleColumnFeedFragment::class.java,
                        args
                    )
                )
            } else {
                tabs.add(
                    TabItem(
                        PagerSlidingTabStrip.Tab(tab.id.toString(), tab.title),
                        FeedFragment::class.java,
                        args
                    )
                )
            }
        }
        return tabs
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPresenter.apply {
            bindView(view)
            val activity = this@TemplateTabFragment.activity as BaseActivity
            bind(Any(), TemplateTabContext(activity, this@TemplateTabFragment))
        }
        // The stored categories show at once; the server's replace them when they come.
        CategoryRepository.instance.refresh().subscribeOn(RxSchedulers.ioScheduler).observeOn(RxSchedulers.mainScheduler)
            .subscribe({
                // The refresh can finish after this view was destroyed or replaced, and comparing
                // it with the captured view skips such late results.
                if (getView() === view) {
                    setTabs(createTabs())
                    // Rebinding after setTabs gives the presenters the rebuilt tab set.
                    mPresenter.bind(Any(), TemplateTabContext(activity as BaseActivity, this))
                }
            }, { Log.w("TemplateTab", "categories not refreshed", it) })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only the fragment whose hidden state changed gets this callback, so it is forwarded to
        // the visible child by hand.
        currentFragment?.onHiddenChanged(hidden)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the bind calls in onViewCreated.
        mPresenter.destroy()
    }
}
