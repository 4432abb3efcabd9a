package app.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.model.UserInfo
import app.model.VideoModel
import app.mv.util.DetailConfig
import app.profile.ProfileActivity
import app.profile.ProfilePublicFragment
import com.kwai.mv.home.HomeActivity
import com.kwai.mv.message.MessageActivity

/**
 * The user-page service of this build. A user's page is the grid of their videos: the profile tab
 * shows the current user's ([ProfilePublicFragment]), and an author's or the own page opens as
 * [ProfileActivity]. A profile link with tab= (the notices and chats the tab's red dot counts)
 * opens the message page on that tab.
 */
class HomeUriProviderImpl : HomeUriProvider {

    override fun provideHomeUri(activity: Activity, data: Uri?): Intent =
        Intent(activity, HomeActivity::class.java).setData(data)

    override fun getHomeUri(enablePreload: Boolean): Uri = Uri.parse("mvmaster://app.example/main")

    override fun openUserProfile(activity: Activity, from: DetailConfig, video: VideoModel?) {
        openAuthor(activity, video)
    }

    override fun openDetail(activity: Activity, from: DetailConfig, video: VideoModel?) {
        openAuthor(activity, video)
    }

    override fun navigate(context: Context?, from: DetailConfig, video: VideoModel?) {
        if (context != null) openAuthor(context, video)
    }

    override fun openHome(activity: Activity, from: DetailConfig, user: UserInfo?, tab: Int) {
        ProfileActivity.start(activity, user?.id ?: -1L)
    }

    override fun createFragment(intent: Intent?): Fragment = ProfilePublicFragment()

    /** The link's tab= picks the message page's tab (IM, else NOTICE), as that page does when it opens. */
    override fun openProfile(fragment: Fragment, uri: Uri) {
        if (uri.getQueryParameter("tab") == null) return
        // The profile tab's transaction may not have run yet: the page opens once the fragment is
        // created (at once when it already is).
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                fragment.lifecycle.removeObserver(this)
                val context = fragment.requireContext()
                context.startActivity(Intent(context, MessageActivity::class.java).setData(uri))
            }
        })
    }

    /** A video without a user has no page to open. */
    private fun openAuthor(context: Context, video: VideoModel?) {
        val user = video?.user ?: return
        ProfileActivity.start(context, user.id)
    }
}
