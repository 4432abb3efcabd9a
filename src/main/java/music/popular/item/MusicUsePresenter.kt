package music.popular.item

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.common.util.AppUtils as ViewUtils
import app.music.lyric.MusicLyricManager
import app.storage.AppDirs
import com.app.mv.music.R
import com.app.mv.music.data.MusicReporter
import com.app.mv.music.model.MusicItem
import com.braderia.gifshow.bean.Music
import e.a.a.t1.recycler.adapter.ItemViewHolder.HolderContext
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/**
 * The use button of the previewing row: it fetches the music (and its lyric) and hands it back to
 * the picker's caller as "music_data".
 */
internal class MusicUsePresenter(val categoryId: Long, val page: String) :
    RecyclerPresenter<MusicItem>() {

    val mUseView: TextView by ViewUtils.lazyView(this, R.id.tv_use)

    override fun onBind(model: MusicItem, callerContext: HolderContext) {
        val music = model.music
        mUseView.visibility = if (MusicActionPresenter.isPreviewing(music)) View.VISIBLE else View.GONE
        mUseView.setOnClickListener {
            val activity = ViewUtils.getActivity(context) ?: return@setOnClickListener
            val manager = MusicLyricManager.InstanceHolder.instance
            manager.listeners.add(object : MusicLyricManager.MusicListener {
                override fun onMusicReady(ready: Music) {
                    manager.listeners.remove(this)
                    MusicActionPresenter.stopPreview()
                    MusicReporter.reportMusicAction(ready, categoryId, page)
                    activity.setResult(Activity.RESULT_OK, Intent().putExtra("music_data", ready))
                    activity.finish()
                }
            })
            manager.prepare(music, AppDirs.getMusicDir())
        }
    }
}
