package app.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.im.MessageTabFragment
import app.model.UserInfo
import app.model.VideoModel
import app.mv.util.DetailConfig
import com.kwai.mv.home.HomeActivity
import com.kwai.mv.message.MessageActivity

/**
 * The user-page service of this build. Its own page is the message page (the notices and chats
 * the profile tab's red dot counts): the profile tab shows [MessageTabFragment], and opening the
 * current user's page starts [MessageActivity]. This build has no page for another user, so the
 * calls opening an author's page do nothing.
 */
class HomeUriProviderImpl : HomeUriProvider {

    override fun provideHomeUri(activity: Activity, data: Uri?): Intent =
        Intent(activity, HomeActivity::class.java).setData(data)

    override fun getHomeUri(enablePreload: Boolean): Uri = Uri.parse("mvmaster://app.example/main")

    override fun openUserProfile(activity: Activity, from: DetailConfig, video: VideoModel?) {}

    override fun openDetail(activity: Activity, from: DetailConfig, video: VideoModel?) {}

    override fun navigate(context: Context?, from: DetailConfig, video: VideoModel?) {}

    override fun openHome(activity: Activity, from: DetailConfig, user: UserInfo?, tab: Int) {
        activity.startActivity(Intent(activity, MessageActivity::class.java))
    }

    override fun createFragment(intent: Intent?): Fragment = MessageTabFragment()

    /** The link's tab= picks the page's tab (IM, else NOTICE), as the page does when it opens. */
    override fun openProfile(fragment: Fragment, uri: Uri) {
        if (fragment is MessageTabFragment && fragment.view != null) {
            fragment.selectTab(if (uri.getQueryParameter("tab")?.uppercase() == "IM") "IM" else "NOTICE", false)
        }
    }
}
