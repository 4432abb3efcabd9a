package app.videodetail.presenter

import android.view.ViewGroup
import app.like.DoubleLikeView
import app.like.LikeRemovalListener

/**
 * Works on the presenter's like view rather than v. It clears the liked state, then detaches the
 * view. A null or non-ViewGroup parent throws.
 */
class DoubleLikeRemovalListener(private val presenter: DoubleLikePresenter) : LikeRemovalListener {
    override fun onRemoved(v: DoubleLikeView) {
        DoubleLikePresenter.getDoubleLikeView(presenter).setLiked(false)
        val parent = DoubleLikePresenter.getDoubleLikeView(presenter).parent
        (parent as ViewGroup).removeView(DoubleLikePresenter.getDoubleLikeView(presenter))
    }

}
