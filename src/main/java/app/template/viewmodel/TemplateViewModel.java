package app.template.viewmodel;

import android.annotation.SuppressLint;

import app.arch.lib.lifecycle.model.BaseViewModel;
import app.user.api.UserApi;
import app.account.login.LoginRecorder;
import app.model.UserInfo;

import androidx.lifecycle.MutableLiveData;

@SuppressLint("CheckResult")
public class TemplateViewModel extends BaseViewModel {

    public MutableLiveData<UserInfo> userInfoLiveData = new MutableLiveData<>();

    /**
     * The caller's own profile is loaded when userId matches the logged-in user or is zero or
     * negative. Otherwise the given user's profile is loaded. isLoggedIn is checked first, so
     * getCurrentUser is read only when logged in. On error, null reaches userInfoLiveData, so
     * observers must accept null.
     */
    public void loadUserProfile(long userId) {
        ((LoginRecorder.isLoggedIn() && LoginRecorder.getCurrentUser().id == userId)
                || userId <= 0
                ? UserApi.get().getMyProfile()
                : UserApi.get().getUserProfile(userId, false))
                .subscribe(actionResponse -> userInfoLiveData.postValue(actionResponse.getData()),
                        throwable -> userInfoLiveData.postValue(null));
    }


}
