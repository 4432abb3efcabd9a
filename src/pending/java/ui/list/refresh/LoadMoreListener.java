package ui.list.refresh;

import e.v.a.b.c.i;

public class LoadMoreListener implements e.v.a.b.i.b {
    public final BaseListFragment fragment;

    public LoadMoreListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(i refreshLayout) {
        // Because loadMore is true, the result never touches the empty, error or loading views.
        fragment.loadData(false, true);
    }
}
