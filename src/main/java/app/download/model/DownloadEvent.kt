/*
 * A download state update: a status code, a percentage, the file once finished, and a finished
 * flag.
 */
package app.download.model

import java.io.File

class DownloadEvent(val status: Int, var progress: Int, var file: File?, val finished: Boolean = false) {

    companion object {
        const val STATUS_ON_START = 0
        const val STATUS_ON_PROGRESS = 1
        const val STATUS_ON_FINISH = 2
    }

}
