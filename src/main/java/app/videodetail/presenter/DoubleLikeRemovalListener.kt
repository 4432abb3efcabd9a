/*
 * When a DoubleLikeView is removed, clears the presenter's mDoubleLikeView liked flag and removes
 * that view from its parent; it acts on the presenter's view, not on v.
 */
package app.videodetail.presenter

import android.view.ViewGroup
import app.like.DoubleLikeView
import app.like.LikeRemovalListener

class DoubleLikeRemovalListener(private val presenter: DoubleLikePresenter) : LikeRemovalListener {
    override fun onRemove(v: DoubleLikeView) {
        presenter.mDoubleLikeView.liked = false
        val parent = presenter.mDoubleLikeView.parent
        (parent as ViewGroup).removeView(presenter.mDoubleLikeView)
    }

}
