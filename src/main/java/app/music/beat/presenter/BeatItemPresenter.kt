/*
 * Binds one beat in a recycler list: the selected, loading and ad-tag markers, a circular cover
 * image, and a click handler that logs analytics and selects the beat. Views are looked up once in
 * onCreate and filled in on each onBind. Selection is posted as a BeatSelectedEvent on the default
 * EventBus. For ad beats with the reward slot enabled, that post waits until the reward ad closes.
 */
package app.music.beat.presenter

import android.view.View
import android.widget.ImageView
import app.ad.loader.AdManager
import app.common.util.AppUtils
import app.mv.template.TemplateAdSlot
import app.mv.util.Analytics
import app.music.beat.model.BeatItemModel
import app.lanvaro.R
import app.lanvaro.event.BeatSelectedEvent
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter
import com.kwai.mv.commercialization.manager.RewardAdManager
import com.tencent.bugly.crashreport.BuglyLog
import org.greenrobot.eventbus.EventBus
import xyz.fenverio.ad.common.listeners.KwaiAdListener

class BeatItemPresenter : RecyclerPresenter<BeatItemModel>() {

    lateinit var coverView: ImageView
    lateinit var selectedView: ImageView
    lateinit var loadingView: ImageView
    lateinit var vipTagView: ImageView;
    /**
     * Each marker is set to VISIBLE or GONE on every bind, so a reused row never keeps the state
     * of the beat it showed before.
     */
    override fun onBind(model: BeatItemModel, context: ItemViewHolder.HolderContext) {

        if (model.isSelected()) {
            selectedView.visibility = View.VISIBLE
        } else {
            selectedView.visibility = View.GONE
        }

        if (model.isLoading()) {
            loadingView.visibility = View.VISIBLE
        } else {
            loadingView.visibility = View.GONE
        }

        if (model.getCoverUrl().isNullOrEmpty()) {
            // A missing cover only logs the beat id, and loading still goes ahead with the null or
            // empty URL.
            BuglyLog.e("LanvaRoItemPresenter", "FilterId : ${model.getId()}")
        }

        // For example, id 5 with ad type 1 shows the tag, while id 0, or any ad type other than 1,
        // hides it.
        vipTagView.visibility = if (model.getId() != 0L && model.getAdType() == 1) View.VISIBLE else View.GONE

        // Remote covers are loaded as they are; local ones get an extra signature key
        if (!model.getCoverUrl().isNullOrEmpty() && model.getCoverUrl()!!.startsWith("http")) {
            com.bumptech.glide.Glide.with(getContext()).load(model.getCoverUrl()).transform(com.bumptech.glide.load.resource.bitmap.CircleCrop()).into(coverView)
        } else {
            // This branch also takes null, empty and non-http URLs. ApplicationVersionSignature
            // ties their cached images to the app version, so the cache is refreshed when the
            // version changes.
            com.bumptech.glide.Glide.with(getContext()).load(model.getCoverUrl()).transform(com.bumptech.glide.load.resource.bitmap.CircleCrop())
                .signature(com.bumptech.glide.signature.ApplicationVersionSignature.obtain(getContext())).into(coverView)
        }

    }

    /**
     * Must run before onBind, because the lateinit views are assigned here.
     */
    override fun onCreate() {
        coverView = findViewById(R.id.cover_view)
        selectedView = findViewById(R.id.selected_view)
        loadingView = findViewById(R.id.loading_view)
        vipTagView = findViewById(R.id.iv_ad_vip_tag)
        coverView.setOnClickListener {
            // Every click is logged before any gating, with isAdBeat taken from the beat's own ad
            // type.
            val beat = model?.getBeat()
            Analytics.instance.logEvent(
                "Click",
                "ClickBeatStyle",
                mapOf("beatId" to beat?.getId(), "isAdBeat" to (if (beat?.getAdType() == 1) 1 else 0))
            )
            // Only ad beats with the reward slot enabled go through the ad. Every other beat is
            // selected at once.
            if (model?.getAdType() == 1 && AdManager.isAdEnabledFor(TemplateAdSlot.REWARD_BEATS)) {
                // If the context yields no activity, the click stops here and no beat is selected.
                val activity = AppUtils.getActivity(getContext()) ?: return@setOnClickListener

                // A non-Fragment activity also ends the click without showing an ad or selecting
                // the beat.
                if (activity is androidx.fragment.app.FragmentActivity) {
                    RewardAdManager.loadRewardAd(
                        activity,
                        TemplateAdSlot.REWARD_BEATS,
                        model?.getId().toString(),
                        R.string.ad_vip_unlock_beats_msg,
                        listener = object : KwaiAdListener() {
                            // The selection is posted only from this callback, once the reward ad
                            // has closed.
                            override fun onAdClosed() {
                                EventBus.getDefault().post(BeatSelectedEvent(model ?: throw NullPointerException()))
                            }
                        })
                }
            } else {
                EventBus.getDefault().post(BeatSelectedEvent(model ?: throw NullPointerException()))
            }
        }
    }
}
