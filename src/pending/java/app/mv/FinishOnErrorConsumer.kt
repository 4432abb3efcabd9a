package app.mv

import j0.a.d0.g

internal class FinishOnErrorConsumer<T>(private val fragment: BrileDexFragment) : g<T> {

    /**
     * The item is cast to Throwable. It is printed, then the activity is finished if the fragment
     * is still attached.
     */
    override fun a(t: T) {
        (t as Throwable).printStackTrace()
        fragment.activity?.finish()
    }
}
