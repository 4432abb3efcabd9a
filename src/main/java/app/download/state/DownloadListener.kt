/*
 * Adapts the okdownload single-task listener with empty callbacks, so subclasses override only the
 * events they need. Calling super from a subclass has no side effect here.
 */
package app.download.state

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist

open class DownloadListener : DownloadListener1() {
  /**
   * Start, connect, progress, end and retry are all stubs. Behaviour comes only from overrides
   * such as StatsDownloadListener and the anonymous listener in FileDownloader.
   */
  override fun taskEnd(task: DownloadTask, status: EndCause, exception: Exception?, info: Listener1Assist.Listener1Model) {

  }

  override fun progress(task: DownloadTask, offset: Long, total: Long) {
  }

  override fun connected(task: DownloadTask, index: Int, offset: Long, total: Long) {
  }

  override fun taskStart(task: DownloadTask, info: Listener1Assist.Listener1Model) {

  }

  override fun retry(task: DownloadTask, info: ResumeFailedCause) {
  }
}
