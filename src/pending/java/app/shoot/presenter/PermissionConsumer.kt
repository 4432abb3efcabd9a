package app.shoot.presenter

import com.kwai.mv.shot.presenter.ShotPermissionPresenter

internal class PermissionConsumer<T>(
    private val presenter: ShotPermissionPresenter,
    private val callback: androidx.fragment.app.FragmentActivity
) : j0.a.d0.g<T> {

    /**
     * The emitted value is ignored; any emission forwards the permission result.
     */
    override fun a(o: T) {
        ShotPermissionPresenter.onPermissionResult(presenter, callback)
    }
}
