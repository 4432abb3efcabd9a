/*
 * Sets the click listener on each bound item and provides the list operations that listener uses
 * around the detail page. extractAds and restoreAds work as a pair: the first removes ads and
 * records their indices, and the second reinserts them in that index order and then refreshes the
 * fragment's adapter.
 */
package app.home.feed.ad.click

import app.feed.hot.BaseFeedPageList
import app.model.VideoModel
import app.mv.template.TemplateAdSlot
import app.fragment.list.BaseRecyclerFragment
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/**
 * 条目点击Presenter：进入详情前移除列表中的广告，返回后恢复
 */
class AdFeedPresenter : RecyclerPresenter<VideoModel>() {

    fun setSource(pageList: BaseFeedPageList, slot: TemplateAdSlot) {
        pageList.source = slot
    }

    override fun onBind(model: VideoModel, caller: ItemViewHolder.HolderContext) {
        val callerContext = caller as ItemViewHolder.HolderContext
        view.setOnClickListener(
            AdClickListener(
                this,
                callerContext,
                model
            )
        )
    }

    fun setCount(pageList: BaseFeedPageList, count: Int) {
        pageList.setCount(count)
    }

    fun removeAds(pageList: BaseFeedPageList) {
        // The loop runs over a copy, so removing items from pageList does not disturb it. Each ad
        // is destroyed before it is removed.
        val list = pageList.items.toList()
        for (i in list.indices) {
            if (list[i].nativeAd != null) {
                list[i].nativeAd.destroy()
                pageList.remove(list[i])
            }
        }
    }

    fun extractAds(pageList: BaseFeedPageList): LinkedHashMap<Int, VideoModel> {
        val map =
            LinkedHashMap<Int, VideoModel>()
        val list = pageList.items.toList()
        for (i in list.indices) {
            if (list[i].nativeAd != null) {
                // Keys are indices in the list as it was before any removal, which is what
                // restoreAds needs for ascending reinsertion. For example, ads at 1 and 3 give
                // keys 1 and 3.
                map[i] = list[i]
                pageList.remove(list[i])
            }
        }
        return map
    }

    fun restoreAds(map: LinkedHashMap<Int, VideoModel>, pageList: BaseFeedPageList) {
        // Ascending order matters because each insert shifts later items. An index above the
        // current size is dropped; an index equal to it appends the item.
        for ((i, value) in map) {
            if (i <= pageList.size()) {
                pageList.add(i, value)
            }
        }
        getFragment<BaseRecyclerFragment<VideoModel>>().originAdapter.setData(pageList.items)
        getFragment<BaseRecyclerFragment<VideoModel>>().originAdapter.notifyDataSetChanged()
    }
}
