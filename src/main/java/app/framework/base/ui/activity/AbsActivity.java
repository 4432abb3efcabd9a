package app.framework.base.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.trello.rxlifecycle3.LifecycleTransformer;

import app.BaseActivity;
import app.arch.lib.lifecycle.model.BaseViewModel;

/**
 * A screen over one view model of {@link #getPresenterClass()}, kept across configuration changes
 * and ready in {@link #presenter} once super.onCreate has run.
 */
public abstract class AbsActivity<VM extends BaseViewModel> extends BaseActivity {
    public VM presenter;

    public abstract Class<VM> getPresenterClass();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ViewModelProvider(this).get(getPresenterClass());
    }

    /** Ends a stream when the screen reaches the lifecycle event opposite to the current one. */
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }
}
