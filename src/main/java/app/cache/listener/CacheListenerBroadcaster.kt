/*
 * Fans cache callbacks out to registered listeners, re-posting each one through MainThread.run.
 * The cancelled flag is checked when the posted work runs, not when the callback arrives. So
 * setting it suppresses any delivery still queued. Listeners may be added or removed from any
 * thread while a broadcast is iterating.
 */
package app.cache.listener

import app.util2.MainThread
import lib.cache.CacheListener
import lib.cache.CacheReceipt
import java.util.concurrent.CopyOnWriteArrayList

internal class CacheListenerBroadcaster : CacheListenerAdapter() {
    /**
     * Volatile so a cancel set on another thread is seen by the main-thread runnables.
     */
    @Volatile
    var cancelled = false
    /**
     * Copy-on-write lets iteration proceed even if a listener removes itself during its own
     * callback.
     */
    private val listeners: MutableList<CacheListener> = CopyOnWriteArrayList<CacheListener>()
    override fun onCancelled(cacheReceipt: CacheReceipt?) {
        MainThread.run(Runnable {
            if (cancelled) {
                // do nothing
            } else {
                for (listener in listeners) {
                    listener.onCancelled(cacheReceipt)
                }
            }
        })
    }

    override fun onCompleted(cacheReceipt: CacheReceipt?) {
        MainThread.run(Runnable {
            if (cancelled) {
                // do nothing
            } else {
                for (listener in listeners) {
                    listener.onCompleted(cacheReceipt)
                }
            }
        })
    }

    override fun onFragmentCompleted(cacheReceipt: CacheReceipt?) {
        MainThread.run(Runnable {
            if (cancelled) {
                // do nothing
            } else {
                for (listener in listeners) {
                    listener.onFragmentCompleted(cacheReceipt)
                }
            }
        })
    }

    override fun onFailed(cacheReceipt: CacheReceipt?) {
        MainThread.run(Runnable {
            if (cancelled) {
                // do nothing
            } else {
                for (listener in listeners) {
                    listener.onFailed(cacheReceipt)
                }
            }
        })
    }

    override fun onProgress(cacheReceipt: CacheReceipt?) {
        // The super call may trigger onUrlChanged below, so a URL change is dispatched before the
        // progress that revealed it.
        super.onProgress(cacheReceipt)
        MainThread.run(Runnable {
            if (cancelled) {
                // do nothing
            } else {
                for (listener in listeners) {
                    listener.onProgress(cacheReceipt)
                }
            }
        })
    }

    override fun onUrlChanged(cacheReceipt: CacheReceipt?) {
        MainThread.run(Runnable {
            if (cancelled) {
                // do nothing
            } else {
                for (listener in listeners) {
                    // onUrlChanged exists only on CacheListenerAdapter, so plain CacheListener
                    // listeners never receive it.
                    if (listener is CacheListenerAdapter) {
                        listener.onUrlChanged(cacheReceipt)
                    }
                }
            }
        })
    }

    fun addListener(listener: CacheListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: CacheListener?) {
        listeners.remove(listener)
    }
}
