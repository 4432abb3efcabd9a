package app.login.like;

import android.annotation.SuppressLint;

import app.account.core.AccountManager;
import app.model.UserInfo;
import app.user.api.UserApi;

import e0.r.s;

@SuppressLint("CheckResult")
public class PhotoLikeViewModel extends app.arch.lib.lifecycle.model.BaseViewModel {
    public s<UserInfo> liveData = new s<>();

    /**
     * Ids of zero or less, and the logged-in user's own id, load own info; any failure posts null
     * to liveData.
     */
    public void loadLikeState(long photoId) {
        ((AccountManager.INSTANCE.isLoggedIn() && AccountManager.INSTANCE.getCurrentUser().id == photoId) || photoId <= 0
                ? UserApi.get().getMyInfo()
                : UserApi.get().getUserInfo(photoId, false))
                .subscribe(resp -> liveData.a(resp.getData()),
                        t -> liveData.a(null));
    }
}
