package base.ui.kit.mvp.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.trello.rxlifecycle3.LifecycleTransformer;

import app.base.BaseFragment;
import app.ui.base.activity.mvp.PresenterFactory;
import app.view.BasePresenter;

/**
 * A fragment driven by one presenter: made from {@link #getPresenterClass()} in onCreate,
 * destroyed with the fragment.
 */
public abstract class PresenterFragment<T extends BasePresenter> extends BaseFragment {
    public T presenter;

    public abstract Class<T> getPresenterClass();

    /** Ends a stream when the fragment's lifecycle ends. */
    public <R> LifecycleTransformer<R> getLifecycleProvider() {
        return bindToLifecycle();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        presenter = PresenterFactory.create(getPresenterClass());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
