/*
 * Callable that resolves a URL to Glide's cached file on disk without downloading it.
 */
package app.home.tab2

import app.AppContext
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException

class CacheFileCallable(private val url: String) : Callable<File> {

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun call(): File {
        // submit().get() blocks until Glide finishes, so run this off the main thread; a cache
        // miss fails the request and surfaces as an ExecutionException.
        return Glide.with(AppContext.getContext())
            .asFile()
            .load(url)
            .apply(
                RequestOptions()
                    .onlyRetrieveFromCache(true)
            )
            .submit()
            .get()
    }
}
