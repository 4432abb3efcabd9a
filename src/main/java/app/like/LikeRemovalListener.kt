package app.like

/** Takes the heart away once its animation has ended. */
interface LikeRemovalListener : DoubleLikeView.OnAnimationEndListener {
    fun onRemove(animation: DoubleLikeView)

    override fun onAnimationEnd(view: DoubleLikeView) = onRemove(view)
}
