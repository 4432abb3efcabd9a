package app.placeholder2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kwai.mv.R;

import app.fragment.list.BaseRecyclerFragment;

/**
 * Shows an empty or error view over a list fragment's RecyclerView (in the RecyclerView's parent),
 * and hides them again when a load starts. By default a tip (a TextView with the id empty_tip_view)
 * and the network error view; subclasses name their own layouts, and a layout of 0 shows nothing.
 */
public class PlaceholderManager {

    protected final BaseRecyclerFragment<?> fragment;
    private View emptyView;
    private View errorView;

    public PlaceholderManager(BaseRecyclerFragment<?> fragment) {
        this.fragment = fragment;
    }

    public int getEmptyLayoutId() {
        return R.layout.layout_empty_tip;
    }

    public int getErrorLayoutId() {
        return R.layout.network_error_view;
    }

    /** Fills the empty view once it is inflated. */
    public void bindEmptyView(View emptyView) {
    }

    /** Fills the error view once it is inflated. */
    public void bindErrorView(View errorView, Throwable error) {
    }

    public void showEmpty() {
        hideAll();
        if (emptyView == null) {
            emptyView = inflate(getEmptyLayoutId());
            if (emptyView == null) return;
            bindEmptyView(emptyView);
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    public void showError(Throwable error) {
        hideAll();
        if (errorView == null) {
            errorView = inflate(getErrorLayoutId());
            if (errorView == null) return;
        }
        bindErrorView(errorView, error);
        errorView.setVisibility(View.VISIBLE);
    }

    public void hideAll() {
        if (emptyView != null) emptyView.setVisibility(View.GONE);
        if (errorView != null) errorView.setVisibility(View.GONE);
    }

    private View inflate(int layoutId) {
        RecyclerView recyclerView = fragment.getRecyclerView();
        if (layoutId == 0 || recyclerView == null) {
            return null;
        }
        // A pull-to-refresh layout holds only the list, so the views go beside it instead.
        ViewParent container = recyclerView.getParent() instanceof SwipeRefreshLayout
                ? recyclerView.getParent().getParent() : recyclerView.getParent();
        if (!(container instanceof ViewGroup)) {
            return null;
        }
        ViewGroup parent = (ViewGroup) container;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        parent.addView(view);
        return view;
    }
}
