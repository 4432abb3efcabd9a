/*
 * Base for exposure loggers: subclasses override onExposure and call super, which, when a listener
 * is set, runs a template-show task for the item through RxSchedulers.
 */
package app.exposure

import app.home.gallery.TemplateGalleryFragment
import app.home.gallery.exposure.TemplateShowTask
import app.model.MvTemplate
import app.net.retrofit.RxSchedulers

abstract class ExposureTracker<ITEM : Trackable> {
    var listener: Callback<in ITEM>? = null

    open fun onExposure(item: ITEM, position: Int, time: Int) {
        listener?.let {
            // The cast only checks the listener type; it throws for any other listener.
            it as TemplateGalleryFragment.ExposureListener
            RxSchedulers.execute(TemplateShowTask(item as MvTemplate))
        }
    }

    interface Callback<T : Trackable>
}
