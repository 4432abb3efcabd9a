/*
 * Loads a user's info and publishes it through liveData for observers; failed requests publish
 * null.
 */
package app.login.like;

import android.annotation.SuppressLint;

import app.account.AccountManager;
import app.model.UserInfo;
import app.user.api.UserApi;

import androidx.lifecycle.MutableLiveData;

@SuppressLint("CheckResult")
public class PhotoLikeViewModel extends app.arch.lib.lifecycle.model.BaseViewModel {
    public MutableLiveData<UserInfo> liveData = new MutableLiveData<>();

    /**
     * Requests the caller's own info when photoId is not positive, or when logged in and photoId
     * equals the current user's id; otherwise it requests the info for photoId. postValue lets the
     * subscribe callbacks run on any thread, so observers must treat null as an error.
     */
    public void loadLikeState(long photoId) {
        ((AccountManager.INSTANCE.isLoggedIn() && AccountManager.INSTANCE.getCurrentUser().id == photoId) || photoId <= 0
                ? UserApi.get().getMyInfo()
                : UserApi.get().getUserInfo(photoId, false))
                .subscribe(resp -> liveData.postValue(resp.getData()),
                        t -> liveData.postValue(null));
    }
}
