/*
 * Fills the cover, title and author line of a music row. Music with a real id loads its cover
 * through Glide via CoverLoader and shows the artist if there is one. Music with id -1 gets a
 * fixed local cover and shows its formatted duration in the author line instead.
 */
package music.popular.item

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.util.AppUtils as ViewUtils
import app.image.CoverLoader
import app.image.ImageSize
import com.app.mv.music.R
import com.app.mv.music.model.MusicItem
import e.a.a.t1.recycler.adapter.ItemViewHolder.HolderContext
import e.a.a.t1.recycler.adapter.RecyclerPresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

internal class MusicInfoPresenter : RecyclerPresenter<MusicItem>() {

    val mCoverView: ImageView by ViewUtils.lazyView(this, R.id.iv_cover)
    private val mTitleTextView: TextView by ViewUtils.lazyView(this, R.id.tv_title)
    val mAuthorTextView: TextView by ViewUtils.lazyView(this, R.id.tv_author)

    override fun onBind(model: MusicItem, callerContext: HolderContext) {
        val music = model.music
        mTitleTextView.text = music.mName
        if (music.mId != -1L) {
            // CoverLoader sets up the builder with the cover URL and small size; into must come
            // after it, since into starts the load into the cover view.
            val builder: RequestBuilder<Drawable> = Glide.with(context).asDrawable()
            CoverLoader.loadCover(
                builder,
                music.mCoverUrl,
                ImageSize.SMALL,
                100.0f
            )
            builder.into(mCoverView)
            if (!TextUtils.isEmpty(music.mArtist)) {
                mAuthorTextView.visibility = View.VISIBLE
                mAuthorTextView.text = music.mArtist
            } else {
                mAuthorTextView.visibility = View.GONE
            }
        } else {
            mCoverView.setImageResource(R.drawable.ic_local_music_cover)
            // The author line is set visible explicitly because a recycled row may have hidden it
            // for music without an artist.
            mAuthorTextView.visibility = View.VISIBLE
            mAuthorTextView.text = ViewUtils.formatDuration(music.mDurationMillis.toLong())
        }
    }
}
