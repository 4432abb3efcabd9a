/*
 * Sends analytics tasks through Kanas: report starts a Task.Builder with the shared common params,
 * lets the caller's block fill it through an EventBuilder, then builds and queues it.
 */
package ad.analytics.events

import com.google.gson.Gson
import com.kwai.kanas.Kanas
import com.kwai.kanas.interfaces.CommonParams
import com.kwai.kanas.interfaces.Task

internal object KanasEventHelper {
    private val commonParams = CommonParams.builder()
        .sdkName("xyzad")
        .build()

    var enabled = true

    fun report(exe: EventBuilder.() -> Unit) {
        // When disabled the block is never run, so nothing it does happens.
        if (enabled) {
            val builder = Task.builder().commonParams(commonParams)
            exe(EventBuilder(builder))
            Kanas.get().addTaskEvent(builder.build())
        }
    }

    fun attachParams(builder: Task.Builder, params: Map<String, Any?>): Task.Builder {
        // With default Gson settings, entries with null values are left out of the JSON.
        return builder.params(Gson().toJson(params))
    }
}
