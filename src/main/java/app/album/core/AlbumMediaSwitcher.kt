/*
 * Switches the album screen between an image tab and a video tab, each a LocalAlbumMediaFragment
 * in its own container. Both methods follow the same path: return early if that container is
 * already current, otherwise reuse the fragment the manager already holds there or add a new one,
 * hide the previously shown fragment, show the target and commit. Then they record it in the
 * inherited fragment and index fields and notify listeners with the tab id.
 */
package app.album.core

import app.core.mv.album.media.local.LocalAlbumMediaFragment
import app.core.mv.album.media.local.data.MediaType
import app.base.BaseFragment
import app.util.FragmentSlot
import com.kwai.mv.album.AlbumActivity

class AlbumMediaSwitcher(activity: AlbumActivity) : FragmentSlot(activity) {

    fun showImageTab(): BaseFragment {
        val containerId = R.id.local_image_media_container
        val tabId = R.id.local_image_media_tab

        // index holds a container id, not a tab id, so this compares container ids; tab ids go
        // only to listeners.
        if (index == containerId) {
            return fragment as LocalAlbumMediaFragment
        }

        val transaction = mActivity.supportFragmentManager.beginTransaction()
        // Looking up by container id means a fragment already attached there is reused instead of
        // a second one being added.
        val localMediaFragment =
            mActivity.supportFragmentManager.findFragmentById(containerId)
                ?: LocalAlbumMediaFragment.newInstance(MediaType.IMAGE).also {
                    transaction.add(containerId, it)
                }


        // The previous fragment is hidden, not removed, so its instance stays in the manager for
        // reuse and shows again when its tab comes back.
        fragment?.let {
            transaction.hide(it)
        }
        transaction.show(localMediaFragment)
        transaction.commit()

        fragment = localMediaFragment
        index = containerId
        for (listener in listeners) {
            listener.onPositionChanged(tabId)
        }
        return fragment as LocalAlbumMediaFragment
    }

    fun showVideoTab(): BaseFragment {
        val containerId = R.id.local_video_media_container
        val tabId = R.id.local_video_media_tab

        if (index == containerId) {
            return fragment as LocalAlbumMediaFragment
        }

        val transaction = mActivity.supportFragmentManager.beginTransaction()
        val localMediaFragment =
            mActivity.supportFragmentManager.findFragmentById(containerId)
                ?: LocalAlbumMediaFragment.newInstance(MediaType.VIDEO).also {
                    transaction.add(containerId, it)
                }


        fragment?.let {
            transaction.hide(it)
        }
        transaction.show(localMediaFragment)
        transaction.commit()

        fragment = localMediaFragment
        index = containerId
        for (listener in listeners) {
            listener.onPositionChanged(tabId)
        }
        return fragment as LocalAlbumMediaFragment
    }
}
