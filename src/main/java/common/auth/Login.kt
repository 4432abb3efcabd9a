package common.auth

import android.app.Activity
import app.account.AccountManager
import app.login.LoginHelper
import app.login.sdk.api.LoginCallback

/** The short form of [LoginHelper.checkLogin] the video pages call. */
fun login(account: AccountManager, activity: Activity, source: String, callback: LoginCallback) {
    LoginHelper.checkLogin(account, activity, source, callback)
}
