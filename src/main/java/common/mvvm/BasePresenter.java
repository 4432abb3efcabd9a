package common.mvvm;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

/**
 * One part of a {@link BaseFragment}'s view, made once the view exists: it reads the fragment's
 * view model and observes it for the view's lifetime.
 */
public class BasePresenter<VM extends ViewModel> {
    public final BaseFragment<VM> fragment;
    public final VM viewModel;
    public final Context context;
    public final LifecycleOwner owner;

    public BasePresenter(BaseFragment<VM> fragment) {
        this.fragment = fragment;
        this.viewModel = fragment.viewModel;
        this.context = fragment.getContext();
        this.owner = fragment.getViewLifecycleOwner();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) fragment.getView().findViewById(id);
    }

    public void bind() {
    }

    public void unbind() {
    }
}
