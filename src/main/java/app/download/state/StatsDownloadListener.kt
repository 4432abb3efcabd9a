/*
 * Gathers per-download statistics from okdownload callbacks and reports them once when the task
 * ends. Progress calls fix the first offset seen and track the latest one. Connection calls stamp
 * the clock. The end callback turns these into bytes moved and elapsed milliseconds.
 */
package app.download.state

import app.log.stats.Statistics
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist

abstract class StatsDownloadListener(private val tag: String) : DownloadListener() {
    /**
     * -1 means no progress has arrived yet; the first progress call fixes the start offset, each
     * call moves the current one.
     */
    private var startOffset: Long = -1L
    private var currentOffset: Long = 0
    /**
     * Set on each connected call, so elapsed is measured from the most recent connection.
     */
    private var lastProgressTime: Long = 0L

    override fun connected(task: DownloadTask, index: Int, offset: Long, total: Long) {
        super.connected(task, index, offset, total)
        lastProgressTime = System.currentTimeMillis()
    }

    override fun progress(task: DownloadTask, offset: Long, total: Long) {
        // For example, resuming at 1000 fixes startOffset to 1000, and later calls only update
        // currentOffset.
        if (startOffset < 0L) {
            startOffset = offset
        }
        currentOffset = offset
    }

    override fun taskEnd(task: DownloadTask, status: EndCause, exception: Exception?, info: Listener1Assist.Listener1Model) {
        // COMPLETED maps to 1, CANCELED to 2 and ERROR to 3. Every other cause reports 0.
        val code = when (status) {
            EndCause.CANCELED -> 2
            EndCause.ERROR -> 3
            EndCause.COMPLETED -> 1
            else -> 0
        }
        // These are the bytes moved in this session. Start 1000 and current 5000 give 4000, and no
        // progress at all gives 0.
        val offset = if (startOffset < 0L) 0L else currentOffset - startOffset
        val elapsed = System.currentTimeMillis() - lastProgressTime
        Statistics.report(tag, task.url, code, offset, elapsed)
    }
}
