/*
 * Measures latency by running the system ping binary and reading the first reply's time from its
 * output. ping starts the process and posts a DestroyAdTask watchdog that shares a
 * PingProcessHolder. It then blocks in waitFor, marks the holder finished and passes stdout to
 * parseRtt. Every failure yields -1.
 */
package ads.platform.util

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.io.BufferedReader
import java.io.Closeable
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Locale

class PingUtils {
    companion object {

        /**
         * 利用系统命令ping
         *
         * @param host 域名
         * @return 延迟时间（毫秒），失败时为 -1
         */
        fun ping(host: String, count: Int, timeoutMs: Long): Long {
            val runtime = Runtime.getRuntime()
            var result = -1L
            try {
                // For count=3 and timeoutMs=5000 this gives "-c 3 -w 5" with replies 0.2 s apart.
                // The deadline is in whole seconds, so a timeoutMs below 1000 gives -w 0.
                val pingCmd = String.format(
                    Locale.US,
                    "/system/bin/ping -i 0.2 -c %d -w %d %s",
                    count,
                    timeoutMs / 1000,
                    host
                )
                val proc = runtime.exec(pingCmd)
                // The holder is shared with the watchdog, which kills the process only while
                // finished is still false. The watchdog fires one second after the ping deadline.
                val processHolder =
                    PingProcessHolder(proc)

                // Schedule a task to destroy the process if the command exceeds the expected timeout.
                Handler(Looper.getMainLooper()).postDelayed(
                    DestroyAdTask(processHolder),
                    timeoutMs + 1000
                )
                // Blocks the caller. The watchdog runs on the main looper, so it can only fire if
                // this call is made on another thread.
                val status = proc.waitFor()
                processHolder.finished = true
                // Only exit status 0 is parsed. Any other status closes both streams and returns
                // -1.
                if (status == 0) {
                    val stream: InputStream = proc.inputStream
                    result = parseRtt(stream)
                    Log.i("PingUtils", "Ping[$host]: CmdRtt=" + result + "ms")
                    return result
                }
                closeQuietly(proc.inputStream)
                closeQuietly(proc.errorStream)
            } catch (ignored: Throwable) {
            }
            return result
        }

        /**
         * 解析ping的输出
         *
         * @param ins ping 的输出流
         * @return 延迟时间（毫秒），解析失败时为 -1
         */
        fun parseRtt(ins: InputStream): Long {
            var reader: BufferedReader? = null
            try {
                reader = BufferedReader(
                    InputStreamReader(
                        ins,
                        "UTF-8"
                    )
                )
                while (true) {
                    // At the end of the output, readLine returns null, which fails the non-null
                    // assignment, and the catch returns -1. A line that has no " ms" fails in
                    // substring the same way.
                    val line: String = reader.readLine()
                    val i: Int = line.indexOf(" time=")
                    if (i != -1) {
                        val rest: String = line.substring(i + " time=".length)
                        val j: Int = rest.indexOf(" ms")
                        val timeText: String = rest.substring(0, j)
                        // Example: a line ending in "time=12.3 ms" yields "12.3", which is
                        // returned as 12. Only the first matching reply counts.
                        return timeText.toFloat().toLong()
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            } finally {
                // Closes the stream on every path, so ping does not close stdout again after a
                // successful parse.
                closeQuietly(ins)
                closeQuietly(reader)
            }
            return -1L
        }


        /**
         * 关闭资源
         */
        fun closeQuietly(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (ignored: Throwable) {
            }
        }

        /**
         * finished is written on ping's thread after waitFor and read by DestroyAdTask on the main
         * thread.
         */
        class PingProcessHolder(val process: Process) {
            var finished = false
        }
    }
}
