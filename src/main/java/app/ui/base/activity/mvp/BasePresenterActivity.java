package app.ui.base.activity.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.BaseActivity;
import app.view.BasePresenter;

/**
 * A screen driven by one presenter: made from {@link #getPresenterClass()} (no-argument
 * constructor) before the subclass's onCreate body runs, destroyed with the screen.
 */
public abstract class BasePresenterActivity<T extends BasePresenter> extends BaseActivity {
    public T presenter;

    public abstract Class<T> getPresenterClass();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        presenter = PresenterFactory.create(getPresenterClass());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
