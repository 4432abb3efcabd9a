package ui.list.refresh;

import j0.a.l;

import ui.base.BasePresenter;

import java.util.List;

// 数据源
public abstract class DataSource<D> extends BasePresenter {
    /**
     * Each emitted list replaces all adapter data; load-more results are not appended.
     */
    public abstract l<List<D>> fetchData(boolean refresh, boolean loadMore);
}
