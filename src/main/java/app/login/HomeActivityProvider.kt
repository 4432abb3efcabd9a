package app.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.account.AccountManager
import app.experiment.ExperimentConfig
import com.kwai.mv.home.HomeActivity

/**
 * Answers what the home screen is (its activity, whether it is the social home) and the login
 * state; found under [HomeActivityProviderKey] and made by [LoginFactory].
 */
open class HomeActivityProvider : HomeActivityProviderKey {

    /** The activity the app's home is. */
    val activityClass: Class<out Activity>
        get() = HomeActivity::class.java

    fun activityClass(): Class<out Activity> = activityClass

    /** Whether home is the social home (its social tab replaces the feed tab). */
    fun isSocialHome(): Boolean = ExperimentConfig.isInSocialMode

    /** Whether the home screen without tabs shows its social entry instead of the hot feed. */
    fun isSocialEnabled(): Boolean = ExperimentConfig.isInSocialMode

    /** Whether template actions are left out of the video pages; nothing in this build turns them off. */
    fun isTemplateDisabled(): Boolean = false

    fun isLoggedIn(): Boolean = AccountManager.getInstance().isLogin()

    /**
     * The social tab's fragment. Only the social home has that tab, and this build has no social
     * home ([isSocialHome] is false).
     */
    fun createFragment(): Fragment =
        throw UnsupportedOperationException("no social home in this build")

    /** The intent to the social home, opened by the social entry only the social home shows. */
    fun createIntent(context: Context): Intent =
        throw UnsupportedOperationException("no social home in this build")
}
