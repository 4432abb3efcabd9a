/*
 * Binds the delete button on a favorite card: tapping it opens a bottom menu with one Delete item,
 * and choosing that removes the template locally at once, then asks the server to delete the
 * favorite. Local removal takes the template out of the fragment's page list and adapter, and
 * shows the empty placeholder when nothing is left. A FavoriteDeleteSubscriber posts a
 * TemplateSelection after a successful request, and onEvent removes this card whenever an event
 * matches its model's id and has enabled false.
 */
package app.library.feed.favorites.delete

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import app.AppContext
import app.common.util.AppUtils as ViewUtils
import app.dialog.BottomMenuDialog2
import app.dialog.DialogLifecycleCallback
import app.edit.model.TemplateSelection
import app.home.R
import app.fragment.list.BaseRecyclerFragment
import app.library.feed.favorites.FavoriteFeedAdapter
import app.home.template.india.feed.favorites.pagelist.LibraryFavoritePageList
import app.model.MvTemplate as KTemplate
import app.template.remote.TemplateApi
import app.net.retrofit.RxSchedulers
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.kwai.mv.R as ThemeR

/**
 * 点击删除喜欢→再次点击删除 2. 网络也要删除
 */
class FavoriteDeletePresenter : RecyclerPresenter<KTemplate>() {

    private val mFavoriteDeleteView: ImageView by ViewUtils.bindView(this, R.id.favorite_delete_view)

    override fun onBind(template: KTemplate, callerContext: ItemViewHolder.HolderContext) {
        mFavoriteDeleteView.visibility = View.VISIBLE
        mFavoriteDeleteView.setOnClickListener {
            showDeleteDialog(template)
        }
    }

    fun removeFavorite() = removeFavorite(model)

    private fun removeFavorite(item: KTemplate) {
        val context = callerContext ?: return
        // Only a fragment whose page list is a LibraryFavoritePageList and whose adapter is a
        // FavoriteFeedAdapter gets past the casts below.
        val fragment = context.dataProvider as BaseRecyclerFragment<*>?
        if (fragment != null) {
            val adapter = fragment.originAdapter
            val pageList = fragment.pageList as LibraryFavoritePageList
            // Removed from the page list and the adapter alike so the two keep the same items.
            pageList.remove(item)
            (adapter as FavoriteFeedAdapter).removeItem(item)
            // Once the last favorite is gone, the empty placeholder replaces the grid.
            if (adapter.isEmpty) {
                fragment.placeholderManager?.showEmpty()
            }
        }
    }

    fun showDeleteDialog(template: KTemplate) {
        val dark = AppContext.appContext.resources.getBoolean(ThemeR.bool.dialog_bottom_menu_dark)
        val menuList = java.util.ArrayList<BottomMenuDialog2.BottomMenuItem>()
        menuList.add(BottomMenuDialog2.BottomMenuItem(R.string.delete))
        val itemListener = object : BottomMenuDialog2.OnMenuItemClickListener {
            override fun onItemClick(dialog: BottomMenuDialog2, menuItemId: Int) {
                if (menuItemId == R.string.delete) {
                    deleteFavorite(template)
                }
            }
        }
        // Dismiss, cancel and key listeners are cleared, so the only handler left is the menu item
        // click.
        val currentDialog = BottomMenuDialog2().apply {
            darkTheme = dark
            dismissListener = null
            cancelListener = null
            keyListener = null
            menuItems.addAll(menuList)
            onItemClickListener = itemListener
        }
        val activity = callerContext!!.dataProvider.activity!!
        if (!activity.isFinishing && !activity.isDestroyed) {
            val fragmentTag = "FavoriteDeleteDialog"
            // Reusing a dialog already registered under this tag, and showing only when it is
            // neither showing nor added, keeps repeated taps from stacking dialogs.
            val fragment = activity.supportFragmentManager.findFragmentByTag(fragmentTag) as? DialogFragment
                ?: currentDialog
            if (fragment.dialog?.isShowing != true && !fragment.isAdded) {
                fragment.show(activity.supportFragmentManager, fragmentTag)
            }
            AppContext.get().registerActivityLifecycleCallbacks(DialogLifecycleCallback(activity, WeakReference(fragment)))
        }
    }

    private fun deleteFavorite(template: KTemplate) {
        // The card is removed before the network call, so it disappears even if the request fails;
        // only a successful response reaches the subscriber.
        removeFavorite(template)
        TemplateApi.deleteFavorite(template.id)
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe(FavoriteDeleteSubscriber(template))
    }

    override fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    override fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TemplateSelection) {
        // Events for other templates return early; a matching one with enabled false removes this
        // card.
        if (model?.id != event.templateId) return
        if (!event.enabled) {
            removeFavorite()
        }
    }

}
