/*
 * Presenter base whose fetchData supplies the rows for a refreshable list.
 */
package ui.list.refresh;

import io.reactivex.Observable;

import app.view.BasePresenter;

import java.util.List;

// 数据源
public abstract class DataSource<D> extends BasePresenter {
    public abstract Observable<List<D>> fetchData(boolean refresh, boolean loadMore);
}
