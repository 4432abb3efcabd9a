package app.login

import android.app.Activity
import app.account.AccountManager
import app.login.sdk.api.LoginCallback

/** Runs [callback] once the user is signed in, asking them to sign in first when they are not. */
object LoginHelper {
    @JvmStatic
    fun checkLogin(account: AccountManager, activity: Activity, source: String, callback: LoginCallback) {
        account.login(activity, source, callback)
    }
}
