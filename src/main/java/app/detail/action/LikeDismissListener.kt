/*
 * When a double-like view is removed, resets its liked flag and detaches it from its parent. The
 * cast throws if that parent is null or not a ViewGroup.
 */
package app.detail.action

import android.view.ViewGroup
import app.like.DoubleLikeView
import app.like.LikeRemovalListener

class LikeDismissListener(@JvmField val owner: DoubleLikePresenter) : LikeRemovalListener {

    override fun onRemove(animation: DoubleLikeView) {
        owner.doubleLikeView.liked = false
        (owner.doubleLikeView.parent as ViewGroup).removeView(owner.doubleLikeView)
    }
}
