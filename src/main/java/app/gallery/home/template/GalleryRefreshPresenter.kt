/*
 * Reloads the gallery when it comes back into view while still showing cached templates. On the
 * first bind it adds a fragment lifecycle callback and a visibility listener to the fragment, and
 * onDetach removes both. Either one calls refresh. Refresh loads fresh data only when the page
 * list has content and is still on cache data, the fragment is resumed and visible, and the
 * network is connected.
 */
package app.gallery.home.template

import app.AppContext
import app.shared.common.base.text.StringUtils
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.base.BaseFragment
import app.home.gallery.GalleryPageList
import app.model.MvTemplate
import app.view.BasePresenter

/**
 * 模板页刷新
 */
class GalleryRefreshPresenter : BasePresenter<MvTemplate, PageState>() {

    override fun onAttach() {
        StringUtils.isNetworkConnected(AppContext.get())
    }

    override fun onDetach() {
        pageState?.fragment?.run {
            lifecycleCallbackHolder.callbacks.remove(fragmentListener)
            visibilityListeners.remove(visibilityListener)
        }
    }

    override fun bind(model: MvTemplate, state: PageState) {
        // Guarded by isBound so that later binds to other templates do not register the same
        // listeners again.
        if (!isBound) {
            state.fragment.lifecycleCallbackHolder.callbacks.add(fragmentListener)
            state.fragment.visibilityListeners.add(visibilityListener)
        }
    }

    private val fragmentListener = object : FragmentManager.FragmentLifecycleCallbacks() {
        // Set by onFragmentPaused and cleared by onFragmentResumed, so onFragmentResumed refreshes only
        // if onFragmentPaused ran since the previous onFragmentResumed.
        private var wasPaused = false

        override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
            wasPaused = true
        }

        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            if (wasPaused) {
                refresh(this@GalleryRefreshPresenter)
            }
            wasPaused = false
        }
    }

    private val visibilityListener = object : BaseFragment.VisibilityListener {
        override fun onVisibilityChanged(isVisibleNow: Boolean) {
            // Refreshes each time the fragment reports that it became visible.
            if (isVisibleNow) {
                refresh(this@GalleryRefreshPresenter)
            }
        }
    }

    companion object {
        /**
         * The checks run in order, and the first one that fails is logged and ends the call. For
         * example, a resumed, visible fragment with cached, non-empty data but no network logs
         * "network is disconnected" and loads nothing. A page list that is not a GalleryPageList
         * is skipped without a log.
         */
        private fun refresh(galleryRefreshPresenter: GalleryRefreshPresenter) {
            val pageState: PageState = galleryRefreshPresenter.pageState
            val fragment = pageState.fragment
            (fragment.pageList as? GalleryPageList)?.let { pageList ->
                if (pageList.isEmpty) {
                    Log.i("GalleryRefresh", "page list is empty")
                } else if (!pageList.usingCache) {
                    Log.i("GalleryRefresh", "page list is not using cache data")
                } else if (!(fragment.isResumed && fragment.isVisible)) {
                    Log.i("GalleryRefresh", "gallery is not visible")
                } else if (!StringUtils.isNetworkConnected(AppContext.get())) {
                    Log.i("GalleryRefresh", "network is disconnected")
                } else {
                    fragment.loadData(true, false)
                }
            }
        }
    }
}
