package music.popular.item

import android.media.MediaPlayer
import android.text.TextUtils
import com.app.mv.music.model.MusicItem
import com.braderia.gifshow.bean.Music
import e.a.a.t1.recycler.adapter.ItemViewHolder.HolderContext
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/**
 * A tap on a row previews its music; a tap on the previewing row stops it. One preview plays at a
 * time; the previewing row shows its use button (MusicUsePresenter).
 */
internal class MusicActionPresenter(val categoryId: Long, val page: String) :
    RecyclerPresenter<MusicItem>() {

    override fun onBind(model: MusicItem, callerContext: HolderContext) {
        view.setOnClickListener(MusicClickListener(this, model, callerContext))
    }

    companion object {
        /** The music previewing, or null. */
        var previewing: Music? = null
            private set
        private var player: MediaPlayer? = null

        fun isPreviewing(music: Music): Boolean = previewing?.let { it.mId == music.mId } ?: false

        fun performAction(presenter: MusicActionPresenter, model: MusicItem, callerContext: HolderContext) {
            val music = model.music
            if (isPreviewing(music)) {
                stopPreview()
            } else {
                startPreview(music)
            }
            // Every row redraws its use button for the new state.
            callerContext.recyclerView?.adapter?.notifyDataSetChanged()
        }

        private fun startPreview(music: Music) {
            stopPreview()
            // A downloaded file plays from disk, anything else streams from its url.
            val source = if (!TextUtils.isEmpty(music.mPath)) music.mPath else music.mMusicUrl
            if (TextUtils.isEmpty(source)) return
            previewing = music
            val mediaPlayer = MediaPlayer()
            player = mediaPlayer
            try {
                mediaPlayer.setDataSource(source)
                mediaPlayer.isLooping = true
                mediaPlayer.setOnPreparedListener { it.start() }
                mediaPlayer.prepareAsync()
            } catch (e: Exception) {
                e.printStackTrace()
                stopPreview()
            }
        }

        fun stopPreview() {
            previewing = null
            player?.release()
            player = null
        }
    }
}
