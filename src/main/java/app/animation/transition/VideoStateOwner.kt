package app.animation.transition

import android.view.View

/**
 * What the ad video callbacks change on the presenter that shows the ad (SlideAdDetailPresenter):
 * its visible flag and its resume button. Through this the ad layer does not depend on the
 * presenter itself.
 */
interface VideoStateOwner {
    var visible: Boolean
    val resumeView: View
}
