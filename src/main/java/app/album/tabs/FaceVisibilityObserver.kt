package app.album.tabs

import android.view.View
import io.reactivex.functions.Consumer

/**
 * Only ever shows the face tab. A false result leaves its visibility unchanged.
 */
internal class FaceVisibilityObserver constructor(
    public final val presenter: FaceTabPresenter
) : Consumer<Boolean> {
    override fun accept(boolean: Boolean) {
        if (boolean) {
            presenter.faceTab.visibility = View.VISIBLE
        }
    }
}
