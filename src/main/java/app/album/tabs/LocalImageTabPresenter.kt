/*
 * Runs the local-image tab and the directory list that opens from it. A click on an unselected tab
 * asks the switcher to show the image tab. A click on the selected tab opens or closes the
 * AlbumDirFragment, switches the arrow icon and posts a DirListToggleEvent. The back key, picking
 * a directory and moving to another tab all close an open list through the same toggleDirList, so
 * dirListHidden stays the single record of the list's state.
 */
package app.album.tabs

import android.widget.TextView
import com.kwai.mv.R.drawable as DrawableIds
import com.kwai.mv.R.id as ViewIds
import app.album.dir.AlbumDirFragment
import app.album.tabs.event.AlbumDirSelectedEvent
import app.album.tabs.event.DirListToggleEvent
import app.BackPressHandler
import app.common.util.AppUtils
import app.util.FragmentSlot
import app.view.BasePresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LocalImageTabPresenter : BasePresenter<AlbumPresenterFactory, PresenterContext>(),
    FragmentSlot.SlotListener {
    private val mediaTabLazy = AppUtils.lazyView<TextView>(this, ViewIds.local_image_media_tab)
    private val mediaTab by mediaTabLazy
    // true while the directory list is hidden
    private var dirListHidden = true
    fun toggleDirList() {
        // The list belongs to the selected tab only; a call while the tab is unselected changes
        // nothing, not even dirListHidden.
        if (!mediaTab.isSelected) {
            return
        }
        // Throws when no context is bound.
        val editContext = getCallerContext()!!
        if (dirListHidden) {
            val activity = editContext.activity
            val supportFragmentManager = activity.supportFragmentManager
            val transaction = supportFragmentManager.beginTransaction()
            var fragment = supportFragmentManager.findFragmentById(ViewIds.album_dir_container)
            // Created once and kept in the container; later opens only show it again, and its
            // listener is attached just at creation.
            if (fragment == null) {
                fragment = AlbumDirFragment()
                val albumDirFragment = fragment as AlbumDirFragment
                albumDirFragment.listener = DirSelectionListener(activity)
                transaction.add(ViewIds.album_dir_container, fragment)
            }
            transaction.show(fragment)
            transaction.commit()
        }
        else {
            val supportFragmentManager = editContext.activity.supportFragmentManager
            val dirFragment = supportFragmentManager.findFragmentById(ViewIds.album_dir_container)
            // If the container is empty, nothing is hidden; the flag and icon below still change
            // either way.
            if (dirFragment != null) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.hide(dirFragment)
                transaction.commit()
            }
        }
        // Read before the flip: opening the list sets the up arrow, and closing it sets the down
        // arrow.
        val arrowRes = if (dirListHidden) DrawableIds.ic_arrow_up_solid else DrawableIds.ic_arrow_down_solid
        mediaTab.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, arrowRes, 0)
        dirListHidden = dirListHidden.not()
        // After the flip, !dirListHidden is the old value, so the event carries true when the
        // list was just opened.
        EventBus.getDefault().post(DirListToggleEvent(!dirListHidden))
    }

    override fun onBind(
        factory: AlbumPresenterFactory,
        context: PresenterContext
    ) {
        // Consumes back only while the list is open, closing it; otherwise it returns false and
        // leaves the press unhandled here.
        context.activity.addBackPressHandler(object : BackPressHandler {
            override fun onBackPressed(): Boolean {
                if (!dirListHidden) {
                    toggleDirList()
                    return true
                }
                return false
            }
        })
        context.tabListener.listeners.add(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AlbumDirSelectedEvent) {
        // The tab shows the chosen directory's title, and the toggle then closes the list when it
        // is open.
        mediaTab.text = event.title
        toggleDirList()
    }

    override fun onStart() {
        mediaTab.setOnClickListener {
            // The first click selects the tab through the switcher; later clicks on the selected
            // tab open or close the list.
            if (mediaTab.isSelected) {
                toggleDirList()
            }
            else {
                val presenterContext = getCallerContext()
                presenterContext?.tabListener?.showImageTab()
            }
        }
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        getCallerContext()?.tabListener?.listeners?.remove(this)
        EventBus.getDefault().unregister(this)
    }

    override fun onPositionChanged(i: Int) {
        if (i != ViewIds.local_image_media_tab) {
            // Closes the list before isSelected is cleared below, because toggleDirList returns
            // early on an unselected tab and would leave the list open.
            if (!dirListHidden) {
                toggleDirList()
            }
        }
        mediaTab.isSelected = i == ViewIds.local_image_media_tab
    }
}
