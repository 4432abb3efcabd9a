/*
 * Base fragment showing a presenter-fed list with optional pull-to-refresh and load-more.
 * onCreateView picks a layout from the two flags. onViewCreated finds the container and loading
 * view, binds the presenter, builds the RecyclerView and adapter, wires the refresh listeners and
 * starts the first load. loadData fetches on the io scheduler, delivers on the main thread, and
 * switches between the list, empty, error and loading views. The empty and error views are created
 * lazily and added to the container.
 */
package ui.list.refresh;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.braderia.gifshow.widget.LoadingView;

import app.R;
import app.common.util.AppUtils;
import base.ui.kit.mvp.fragment.PresenterFragment;

import java.util.List;

public abstract class BaseListFragment<D, T extends DataSource<D>> extends PresenterFragment<T> {
    public BaseListAdapter<D> adapter;
    public View emptyView;
    public View errorView;
    public FrameLayout container;
    public LoadingView loadingView;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    public abstract boolean hasPullRefresh();
    public abstract boolean hasLoadMore();
    public abstract View createEmptyView(ViewGroup parent);
    public abstract void bindSource(T dataSource);
    public abstract BaseListAdapter<D> createAdapter();

    /**
     * Inflated without attaching, because showErrorView adds it to the container itself.
     */
    public View createErrorView(ViewGroup parent) { return LayoutInflater.from(this.getContext()).inflate(R.layout.network_error_view, parent, false); }
    public RecyclerView.LayoutManager createLayoutManager() { LinearLayoutManager manager = new LinearLayoutManager(this.getContext()); manager.setOrientation(RecyclerView.VERTICAL); return manager; }
    public boolean needLoadOnStart() { return true; }
    public void onEmptyResult() { this.showEmptyView(); }
    // 出错（只有当数据为空时才显示错误视图）
    public void onLoadError() { if(adapter != null && adapter.getItemCount() == 0) showErrorView(); }
    /**
     * Hook applied to each successful result before the adapter gets it; the empty check still
     * uses the unprocessed list.
     */
    public List<D> processData(List<D> list) { return list; }

    public void showRecycler() {
        recyclerView.setVisibility(View.VISIBLE);
        if(errorView != null) errorView.setVisibility(View.GONE);
        if(emptyView != null) emptyView.setVisibility(View.GONE);
    }

    /**
     * Also makes recyclerView visible, even if the empty or error view is showing.
     */
    public void hideLoading() { loadingView.setVisibility(View.GONE); recyclerView.setVisibility(View.VISIBLE); }

    // 显示空视图
    public void showEmptyView() {
        // emptyView空时创建,并且添加到容器中
        if(emptyView == null) { emptyView = createEmptyView(this.container); this.container.addView(emptyView); }
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        if(errorView != null)  errorView.setVisibility(View.GONE);
    }
    // 显示错误视图
    public void showErrorView() {
        // errorView空时创建,并且添加到容器中
        if(errorView == null) { errorView = createErrorView(this.container); this.container.addView(errorView); }
        recyclerView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        if(emptyView != null) emptyView.setVisibility(View.GONE);
    }
    // 显示加载视图
    public void showLoading() { loadingView.setVisibility(View.VISIBLE); recyclerView.setVisibility(View.GONE); }



    @SuppressLint({"CheckResult"})
    public io.reactivex.disposables.Disposable loadData(boolean refresh, boolean loadMore) {
        return presenter == null ? null : ((DataSource) presenter).fetchData(refresh, loadMore).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(this.bindToLifecycle()).subscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object result) throws Exception {
                        List list = (List) result;
                        if (getContext() != null) {
                            adapter.setData(processData(list));
                            // Only a first load or a refresh switches between the list and the
                            // empty view; a load-more only finishes the footer.
                            if (!loadMore) {
                                if (AppUtils.isEmptyObject(list)) {
                                    onEmptyResult();
                                } else {
                                    showRecycler();
                                }

                                hideLoading();
                                if (refresh) {
                                    SmartRefreshLayout layout = refreshLayout;
                                    if (layout != null) {
                                        layout.finishRefresh(true);
                                    }
                                }
                            } else {
                                SmartRefreshLayout layout = refreshLayout;
                                if (layout != null) {
                                    layout.finishLoadMore(true);
                                }
                            }
                        }

                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        if (getContext() != null) {
                            if (!loadMore) {
                                onLoadError();
                                hideLoading();
                                if (refresh) {
                                    SmartRefreshLayout layout = refreshLayout;
                                    if (layout != null) {
                                        layout.finishRefresh(false);
                                    }
                                }
                            } else {
                                // A load-more failure changes no views or data, and the layout
                                // is told the load failed.
                                SmartRefreshLayout layout = refreshLayout;
                                if (layout != null) {
                                    layout.finishLoadMore(false);
                                }
                            }
                        }

                    }
                });
    }

    // 创建列表视图
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view;
        // The plain layout has no refresh layout, so refreshLayout stays null, and every later use
        // checks for that.
        if (!this.hasPullRefresh() && !this.hasLoadMore()) {
            view = inflater.inflate(R.layout.recycler_view, parent, false);
        } else {
            view = inflater.inflate(R.layout.refresh, parent, false);
            this.refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
            this.refreshLayout.setRefreshHeader(new RefreshHeader(this.getContext()));
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both are needed before showLoading runs and before any empty or error view is added.
        this.container = (FrameLayout)view.findViewById(R.id.container);
        this.loadingView = (LoadingView)view.findViewById(R.id.loading);
        // bindSource runs before initViews, so the adapter does not exist yet when it is called.
        this.bindSource((T)(DataSource)presenter);
        this.initViews(view);
        // The refresh listener is attached whenever the refresh layout exists; the footer and the
        // load-more listener only when hasLoadMore is true.
        if (this.refreshLayout != null) {
            this.refreshLayout.setOnRefreshListener(new RefreshListener(this));
            if (this.hasLoadMore()) {
                this.refreshLayout.setRefreshFooter(new RefreshFooter(this.getContext()));
                this.refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
            }
        }
        // loadData needs the adapter created in initViews. Its callbacks arrive through the
        // main-thread scheduler, so they run after showLoading below. When needLoadOnStart is
        // false, the loading view stays up until loadData is called.
        if (this.needLoadOnStart()) { this.loadData(false, false); }
        this.showLoading();
    }

    public void initViews(View container) {
        this.recyclerView = (RecyclerView) container.findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(this.createLayoutManager());
        this.adapter = createAdapter();
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setItemAnimator(null);
    }
}
