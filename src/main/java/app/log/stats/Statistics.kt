package app.log.stats

import app.mv.util.Analytics

/** Download statistics: one "FileDownload" state event per finished download. */
object Statistics {

    /**
     * [result] is 1 completed, 2 canceled, 3 error, 0 any other end; [bytes] were fetched in
     * [costMs] milliseconds.
     */
    fun report(resType: String, url: String, result: Int, bytes: Long, costMs: Long) {
        Analytics.report("State", "FileDownload", mapOf(
                "res_type" to resType,
                "url" to url,
                "result" to result,
                "bytes" to bytes,
                "cost" to costMs))
    }
}
