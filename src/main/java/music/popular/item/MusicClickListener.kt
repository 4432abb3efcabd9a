/*
 * Handles a tap on a music row. It logs a ClickMusic event with the music id, name, category, page
 * and ad flag, then runs MusicActionPresenter.performAction. For music with showTag 1, while the
 * reward-music ad slot is enabled, the action is deferred until a reward ad has been shown and
 * closed; all other music runs it at once.
 */
package music.popular.item

import android.app.Activity
import android.view.View
import androidx.collection.ArrayMap
import androidx.fragment.app.FragmentActivity
import app.common.util.AppUtils as ViewUtils
import app.ad.loader.AdManager
import app.mv.util.EventLogger
import com.app.mv.music.R
import com.app.mv.music.model.MusicItem
import app.mv.template.TemplateAdSlot
import e.a.a.t1.recycler.adapter.ItemViewHolder.HolderContext
import com.kwai.mv.commercialization.manager.RewardAdManager
import xyz.fenverio.ad.common.listeners.KwaiAdListener

internal class MusicClickListener(
    val presenter: MusicActionPresenter,
    val model: MusicItem,
    val callerContext: HolderContext
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val music = model.music
        val categoryId = presenter.categoryId
        val page = presenter.page
        val entries: MutableMap<String, Any?> = ArrayMap()
        // Music with id -1 is logged without a musicId entry.
        if (music.mId != -1L) {
            entries["musicId"] = music.mId
        }
        entries["musicName"] = music.mName
        entries["categoryId"] = categoryId
        entries["page"] = page
        entries["isAdMusic"] = if (music.showTag == 1) 1 else 0
        EventLogger.log("Click", "ClickMusic", entries)
        if (model.music.showTag == 1 && AdManager.isAdEnabledFor(TemplateAdSlot.REWARD_MUSIC)) {
            val activity: Activity? = ViewUtils.getActivity(presenter.context)
            // The reward ad needs a FragmentActivity; if the context yields none, the tap is
            // dropped and no action runs.
            if (activity !is FragmentActivity) return
            RewardAdManager.loadRewardAd(
                activity,
                TemplateAdSlot.REWARD_MUSIC,
                model.music.mId.toString() + "",
                R.string.ad_vip_unlock_music_msg,
                listener = object : KwaiAdListener() {

                    // The action runs only from onAdClosed, so an ad that never closes never
                    // triggers it.
                    override fun onAdClosed() {
                        MusicActionPresenter.performAction(presenter, model, callerContext)
                    }
                }
            )
        } else {
            MusicActionPresenter.performAction(presenter, model, callerContext)
        }
    }

}
