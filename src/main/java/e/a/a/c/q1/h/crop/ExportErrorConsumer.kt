/*
 * After a failed export, restarts the edit state's player; nothing happens if the edit state, its
 * bind data or its player is null.
 */
package e.a.a.c.q1.h.crop

import io.reactivex.functions.Consumer

class ExportErrorConsumer(private val presenter: VideoCropPresenter) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        presenter.editState?.bindData?.player?.start()
    }
}
