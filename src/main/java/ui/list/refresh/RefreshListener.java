/*
 * Passes the pull-to-refresh callback to the fragment as loadData(true, false), so the result
 * finishes the refresh.
 */
package ui.list.refresh;

public class RefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    public final BaseListFragment fragment;

    public RefreshListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        fragment.loadData(true, false);
    }
}
