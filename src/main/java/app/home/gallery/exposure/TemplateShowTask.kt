package app.home.gallery.exposure

import app.home.gallery.support.cache.TemplateIdCache
import app.model.MvTemplate

/** Records, off the main thread, that the gallery showed [template]. */
class TemplateShowTask(private val template: MvTemplate) : Runnable {
    override fun run() {
        TemplateIdCache.add(template.id)
    }
}
