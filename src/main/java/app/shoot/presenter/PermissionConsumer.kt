/*
 * Adapts an RxJava Consumer so that each emitted item, whatever its value, calls
 * ShotPermissionPresenter.onPermissionResult with the held presenter and activity.
 */
package app.shoot.presenter

import com.kwai.mv.shot.presenter.ShotPermissionPresenter

internal class PermissionConsumer<T>(
    private val presenter: ShotPermissionPresenter,
    private val activity: androidx.fragment.app.FragmentActivity
) : io.reactivex.functions.Consumer<T> {

    override fun accept(o: T) {
        ShotPermissionPresenter.onPermissionResult(presenter, activity)
    }
}
