package app.profile

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.SingleFragmentActivity
import com.kwai.mv.R

/** A user's page as a screen of its own: the grid of their videos ([ProfilePublicFragment]). */
class ProfileActivity : SingleFragmentActivity() {
    override fun getFragment(): Fragment =
        ProfilePublicFragment.newInstance(intent.getLongExtra(ProfilePublicFragment.KEY_USER_ID, -1L))

    override fun getLayoutId(): Int = R.layout.activity_profile

    override fun getContainerId(): Int = R.id.container

    companion object {
        /** Opens the page of the user [userId]; -1 opens the logged-in user's own page. */
        @JvmStatic
        fun start(context: Context, userId: Long) {
            val intent = Intent(context, ProfileActivity::class.java)
                .putExtra(ProfilePublicFragment.KEY_USER_ID, userId)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
