package app.widget.recycler.page

/** A page list told when its host starts loading it, and destroyed with its host. */
interface PageListLifecycle<MODEL> {
    fun onLoadStart(host: PageListHost<MODEL>)

    fun destroy()
}
