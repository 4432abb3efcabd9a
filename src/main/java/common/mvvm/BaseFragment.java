package common.mvvm;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment over one view model of {@link #getViewModelClass()}, kept across configuration
 * changes. The presenters a subclass builds on its view go into {@link #attachedPresenters} and
 * are unbound when the view goes.
 */
public abstract class BaseFragment<VM extends ViewModel> extends app.base.BaseFragment {
    public VM viewModel;
    public final List<BasePresenter> attachedPresenters = new ArrayList<>();

    public abstract Class<VM> getViewModelClass();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(getViewModelClass());
    }

    @Override
    public void onDestroyView() {
        for (BasePresenter presenter : attachedPresenters) {
            presenter.unbind();
        }
        attachedPresenters.clear();
        super.onDestroyView();
    }
}
