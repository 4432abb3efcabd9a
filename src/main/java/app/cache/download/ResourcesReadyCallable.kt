package app.cache.download

import app.model.MvTemplate
import java.util.concurrent.Callable

/** Whether the template's resources are downloaded and unpacked. */
class ResourcesReadyCallable(private val template: MvTemplate) : Callable<Boolean> {
    override fun call(): Boolean = TemplateResourceManager.isReady(template)
}
