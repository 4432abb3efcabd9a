/*
 * Takes a template delivered by an app link, inserts it into a recycler fragment's list and
 * scrolls to it. queryTemplate fetches the template for a link's templateId and posts it as a
 * sticky EditSource. attachFragment has to run first, since it sets the fragment and registers for
 * that event. onEvent keeps the template as pending and inserts it at once if the list is idle;
 * otherwise the scroll listener inserts it once scrolling stops.
 */
package app.home.tabs

import android.annotation.SuppressLint
import android.net.Uri
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ad.loader.AdManager
import app.watermark.report.EventReporter
import app.edit.model.EditSource
import app.home.gallery.TemplateGalleryAdapter
import app.model.MvTemplate
import app.mv.template.TemplateAdSlot
import app.obtarex.MvConfig
import app.net.api.ApiClient
import app.fragment.list.BaseRecyclerFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 处理通过外链动态传入的 MvTemplate，插入到列表并滚动到该位置
 */
open class TemplateAppLinkManager(private val targetPath: String) {

    private lateinit var mFragment: BaseRecyclerFragment<MvTemplate>

    private var pendingTemplate: MvTemplate? = null

    fun attachFragment(fragment: BaseRecyclerFragment<MvTemplate>) {
        this.mFragment = fragment
        // A pending template is placed only when the list is idle, so a link that arrives
        // mid-scroll is handled from here.
        mFragment.recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    addAppLinkMvTemplate()
                }
            }
        })

        EventBus.getDefault().register(this)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: EditSource) {
        if (event.uri.path != targetPath) return
        // 没有展示则当前阶段不处理，等待到下次展示时再响应
        if (!EventReporter.isFragmentVisible(mFragment)) {
            return
        }
        EventBus.getDefault().removeStickyEvent(event)
        pendingTemplate = event.material

        if (mFragment.recyclerView!!.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            // 列表静止时才插入，否则等滚动停止后再插入
            addAppLinkMvTemplate()
        }
    }

    fun detach() {
        EventBus.getDefault().unregister(this)
    }

    fun addAppLinkMvTemplate(clearPending: Boolean = true): Boolean {
        val mvTemplate = pendingTemplate ?: return false
        val pageList = mFragment.pageList
        // With no template pending or no loaded items, nothing is inserted and the pending
        // template is kept.
        if (pageList == null || pageList.isEmpty()) return false
        val layoutManager = mFragment.recyclerView!!.layoutManager
        var firstVisibleItem = when (layoutManager) {
            is StaggeredGridLayoutManager -> {
                layoutManager.findFirstVisibleItemPositions(null)[0]
            }
            is LinearLayoutManager -> {
                layoutManager.findFirstVisibleItemPosition()
            }
            else -> RecyclerView.NO_POSITION
        }
        val originAdapter = mFragment.originAdapter
        if (originAdapter is TemplateGalleryAdapter) {
            firstVisibleItem = originAdapter.toRealPosition(firstVisibleItem)
        }
        val index = pageList.items.indexOf(mvTemplate)
        // indexOf returns -1, equal to NO_POSITION, when the template is absent; with first
        // visible position 4 it is inserted at 5, and an unknown layout manager yields -1 and so
        // position 0.
        if (index == RecyclerView.NO_POSITION) {
            val position = firstVisibleItem + 1
            pageList.add(position, mvTemplate)
            originAdapter.insertItem(position, mvTemplate)
            scrollToPositionCentered(position)
        } else {
            scrollToPositionCentered(index)
        }

        // Passing false keeps the template pending, so a later call finds it through indexOf and
        // scrolls to it instead of inserting it again.
        if (clearPending) pendingTemplate = null

        return true
    }

    open fun scrollToPositionCentered(position: Int) {
        // Posting defers the scroll until after the insertion above; the view and layout manager
        // are read again and the scroll is dropped if either is gone.
        mFragment.recyclerView!!.post {
            val recyclerView = mFragment.recyclerView ?: return@post
            val layoutManager = recyclerView.layoutManager ?: return@post
            // The offset puts the item's start edge at the middle of the list: a 1600 pixel tall
            // list gives 800.
            val targetPadding = recyclerView.height / 2
            when (layoutManager) {
                is StaggeredGridLayoutManager -> {
                    layoutManager.scrollToPositionWithOffset(position, targetPadding)
                }
                is LinearLayoutManager -> {
                    layoutManager.scrollToPositionWithOffset(position, targetPadding)
                }
                else -> {
                    layoutManager.scrollToPosition(position)
                }
            }
        }
    }

    companion object AppLinkParser {
        @SuppressLint("CheckResult")
        fun queryTemplate(uri: Uri?) {
            val templateId = uri?.getQueryParameter("templateId")
            if (templateId.isNullOrEmpty()) {
                Log.e("TemplateAppLinkManager", "query: templateId is null")
                return
            }
            ApiClient.getApiService().queryTemplate(
                MvConfig.instance.key,
                    templateId,
                    AdManager.getAdUnitIdForTab(TemplateAdSlot.REWARD_HOME_START_MAKING)
            ).filter {
                !it.templates.isNullOrEmpty()
            }.map {
                it.templates[0]
            }.subscribe { mvTemplate ->
                EventBus.getDefault().postSticky(EditSource(mvTemplate, uri))
            }
        }
    }
}
