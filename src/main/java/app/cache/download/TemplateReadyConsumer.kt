/*
 * Acts on a Boolean readiness value for one template. It always reports the loading state, then
 * passes the template's directory when the value is true, or starts a TemplateResourceManager
 * download when it is false.
 */
package app.cache.download

import app.download.ResourceDownloadCallback
import app.model.MvTemplate
import app.storage.AppDirs as DirUtils

class TemplateReadyConsumer<T>(
    private val readyListener: ResourceDownloadCallback?,
    private val template: MvTemplate,
    private val fromCache: Boolean
) : io.reactivex.functions.Consumer<T> {
    override fun accept(t: T) {
        val isReady = t as Boolean
        readyListener?.onLoadingChanged(isReady)
        if (isReady) {
            readyListener?.onDownloaded(DirUtils.getMvTemplateDir(template.id))
        } else
            TemplateResourceManager.download(template, fromCache, false, readyListener)
    }
}
