/* Stand-in for RxPermissions 0.10 (com.github.tbruyelle:rxpermissions), which no registry here serves; it asks through the platform permission calls. */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for runtime permissions and emits the answers: permissions already held answer at once,
 * the others once the user answered the platform dialog.
 */
public class RxPermissions {
    static final String TAG = RxPermissions.class.getSimpleName();
    private final FragmentManager fragmentManager;
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(Fragment fragment) {
        this.activity = fragment.requireActivity();
        this.fragmentManager = fragment.getChildFragmentManager();
    }

    private RxPermissionsFragment fragment() {
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < 23
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits once: true when every permission is granted. */
    public Observable<Boolean> request(final String... permissions) {
        // When no permission is passed, this emits true, where the library throws
        // IllegalArgumentException for an empty request.
        return requestEach(permissions).toList().map(new Function<List<Permission>, Boolean>() {
            @Override
            public Boolean apply(List<Permission> answers) {
                for (Permission answer : answers) {
                    if (!answer.granted) {
                        return false;
                    }
                }
                return true;
            }
        }).toObservable();
    }

    /** Emits one Permission for each permission asked, in order. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                List<Observable<Permission>> answers = new ArrayList<>();
                List<String> toAsk = new ArrayList<>();
                RxPermissionsFragment fragment = null;
                for (String permission : permissions) {
                    // A permission revoked by device policy is asked for here like any other,
                    // where the library answers it as not granted without asking.
                    if (isGranted(permission)) {
                        answers.add(Observable.just(new Permission(permission, true, false)));
                        continue;
                    }
                    if (fragment == null) fragment = fragment();
                    PublishSubject<Permission> subject = fragment.subjects.get(permission);
                    if (subject == null) {
                        subject = PublishSubject.create();
                        fragment.subjects.put(permission, subject);
                        toAsk.add(permission);
                    }
                    answers.add(subject);
                }
                if (!toAsk.isEmpty()) {
                    fragment.requestPermissions(toAsk.toArray(new String[0]));
                }
                return Observable.concat(answers);
            }
        });
    }
}
