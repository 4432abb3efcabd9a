/*
 * Passes the refresh layout's load-more callback to the fragment as loadData(false, true).
 */
package ui.list.refresh;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class LoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    public final BaseListFragment fragment;

    public LoadMoreListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        fragment.loadData(false, true);
    }
}
