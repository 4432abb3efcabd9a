package app.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.model.UserInfo
import app.model.VideoModel
import app.mv.util.DetailConfig

/**
 * The user-page (profile) service, found under [HomeUriProviderKey]: opens a user's page from a
 * video, the current user's own page, and makes the profile tab's fragment.
 */
interface HomeUriProvider : HomeUriProviderKey {

    /** The intent to the home screen, with [data] as its URI when given. */
    fun provideHomeUri(activity: Activity, data: Uri?): Intent

    /** The home screen's URI; [enablePreload] lets the page preload its feed. */
    fun getHomeUri(enablePreload: Boolean): Uri

    /** Opens the page of the author of [video], opened from [from]. */
    fun openUserProfile(activity: Activity, from: DetailConfig, video: VideoModel?)

    /** Opens the page of the author of [video], opened from the detail page [from]. */
    fun openDetail(activity: Activity, from: DetailConfig, video: VideoModel?)

    /** Opens the page of the author of [video], opened from the feed [from]. */
    fun navigate(context: Context?, from: DetailConfig, video: VideoModel?)

    /** Opens the page of [user]; [tab] is the page's tab to show first. */
    fun openHome(activity: Activity, from: DetailConfig, user: UserInfo?, tab: Int)

    /** The profile tab's fragment, made from the home screen's [intent]. */
    fun createFragment(intent: Intent?): Fragment

    /** Hands the deep link [uri] to the profile tab's [fragment] (made by [createFragment]). */
    fun openProfile(fragment: Fragment, uri: Uri)
}
