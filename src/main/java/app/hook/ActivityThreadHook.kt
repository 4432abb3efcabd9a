/*
 * Intercepts messages to ActivityThread's main handler mH by placing a callback in its mCallback
 * field through reflection. Each message goes first to every HookListener, then to mH's own
 * handleMessage inside a try. A throw is offered to the listeners' onException and is rethrown
 * only if none claims it. The hook is installed on first access to the object, for example by
 * addListener.
 */
package app.hook

import android.app.ActivityThread
import android.os.Handler
import android.os.Message
import android.util.Log
import app.util2.reflect.ReflectUtil
import java.util.concurrent.CopyOnWriteArrayList

object ActivityThreadHook {
    private var hookedHandler: Handler? = null

    /**
     * Iteration works on a snapshot, so a listener added during a dispatch does not disturb the
     * running loop.
     */
    private val listeners = CopyOnWriteArrayList<HookListener>()

    /**
     * Declared before the init block because Kotlin runs object initializers in order; placed
     * after it, init would store null into mCallback.
     */
    private val CALLBACK = let {
        object : Handler.Callback {
            override fun handleMessage(message: Message): Boolean {
                // If the hook was never installed, returning false lets Handler deliver the
                // message as usual.
                hookedHandler?.let { handler ->
                    try {
                        dispatchMessage(message)
                        // The callback calls handleMessage itself and returns true, which tells
                        // Handler.dispatchMessage not to call it a second time.
                        handler.handleMessage(message)
                    } catch (e: Throwable) {
                        Log.w("ActivityThreadHandler", "handler.handleMessage", e)
                        // The exception is swallowed only when some listener returns true;
                        // otherwise it propagates to the looper.
                        if (!dispatchException(e, message)) {
                            throw e
                        }
                    }
                    return true
                }
                return false
            }
        }
    }

    // Installs CALLBACK as mCallback of ActivityThread.mH so its messages pass through the listeners
    init {
        try {
            val activityThread = getActivityThread()
            activityThread?.let {
                val mhValue = ReflectUtil.getFieldValue(activityThread, "mH") as Handler
                // The field is looked up from the runtime class of mH, found by name through
                // ReflectUtil.
                val mhClass = ReflectUtil.classForName(mhValue::class.java.name)
                val mh_mCallbackField = ReflectUtil.getField(mhClass, "mCallback")
                mh_mCallbackField.set(mhValue, CALLBACK)
                // Set only after the field write succeeds, so a failed hook leaves hookedHandler
                // null and the callback passive.
                hookedHandler = mhValue
            }
        } catch (e: Exception) {
            Log.w("ActivityThreadHandler", "hook failed", e)
        }
    }

    /**
     * Tries the direct call first, then ReflectUtil by name; if both throw the result is null and
     * init installs nothing.
     */
    private fun getActivityThread() = let {
        var result: Any? = null
        try {
            result = ActivityThread.currentActivityThread()
        } catch (e: Throwable) {
            Log.w("ActivityThreadHandler", "getActivityThread failed", e)
            try {
                result = ReflectUtil.invokeStatic("android.app.ActivityThread", "currentActivityThread", null, null, null)
            } catch (e: Throwable) {
                Log.w("ActivityThreadHandler", "getActivityThread failed", e)
            }
        }
        result
    }

    fun addListener(l: HookListener) {
        listeners.add(l)
    }

    /**
     * Stops at the first listener that returns true; an empty list gives false.
     */
    private fun dispatchException(ex: Throwable, message: Message) = let {
        var result = false
        for (listener in listeners) {
            if (listener.onException(ex, message)) {
                result = true
                break
            }
        }
        result
    }

    /**
     * Listeners see each message in the order they were added, before mH does; a throw here skips
     * mH and takes the exception path.
     */
    private fun dispatchMessage(message: Message) {
        listeners.forEach {
            it.handleMessage(message)
        }
    }

    interface HookListener {
        fun handleMessage(message: Message)
        fun onException(ex: Throwable, message: Message): Boolean
    }

}
