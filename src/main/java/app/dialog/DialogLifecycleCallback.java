package app.dialog;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.lang.ref.WeakReference;

/**
 * Registered on the application when a dialog is shown over an activity. When that activity is
 * destroyed it dismisses the dialog if still there and unregisters itself. The dialog is held
 * weakly, so this callback never keeps it alive.
 */
public class DialogLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    public final WeakReference<Activity> activityRef;
    public final WeakReference<? extends DialogFragment> dialogRef;

    public DialogLifecycleCallback(Activity activity, WeakReference<? extends DialogFragment> dialogRef) {
        this.activityRef = new WeakReference<>(activity);
        this.dialogRef = dialogRef;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity != activityRef.get()) {
            return;
        }
        DialogFragment dialog = dialogRef.get();
        if (dialog != null && dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
