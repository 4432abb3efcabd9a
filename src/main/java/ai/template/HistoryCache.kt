/*
 * Copies exported images into a private "history_cache" directory and tracks the copied paths as a
 * JSON queue of batches in AiStorage.exportedImagePaths. copyToHistoryAsync hands the paths to
 * CopyRunnable on the IO scheduler. CopyRunnable keeps only image files, copies each one under a
 * random UUID name that keeps its extension, and then calls saveToHistory with the new paths.
 * saveToHistory appends that batch, and when the queue is already full it first deletes the files
 * of the oldest batch.
 */
package ai.template

import android.content.Context
import app.MvCore
import app.common.util.AppUtils
import app.net.retrofit.RxSchedulers
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import common.io.FileUtils
import app.util2.FileNameUtils
import java.io.File
import java.util.LinkedList
import java.util.UUID

// 历史记录管理类
// 将导出的图片拷贝到应用目录，并保留最近三次的记录
class HistoryCache {
    companion object {
        private const val MAX = 3

        private class QueueListToken : TypeToken<List<List<String?>?>?>()

        class CopyRunnable(val mPaths: List<String>): Runnable {
            override fun run() {
                val exportedImagePaths: ArrayList<String> = ArrayList()
                try {
                    val exportedPaths = mPaths.filter {
                        AppUtils.isImageFile(it)
                    }
                    for (path in exportedPaths) {
                        if (path.isEmpty()) continue
                        val src = File(path)
                        val ext = FileNameUtils.getExtension(path)
                        // For example, "x/photo.jpg" gives ext "jpg" and a destination name ending
                        // "_history_cache.jpg".
                        val desExt = if (ext.isNullOrEmpty()) ext else ".$ext"
                        val des =
                            File(
                                MvCore.appContext.getDir("history_cache", Context.MODE_PRIVATE),
                                UUID.randomUUID().toString() + "_history_cache" + desExt
                            )
                        FileUtils.copyFile(src, des)
                        exportedImagePaths.add(des.absolutePath)
                    }
                    saveToHistory(exportedImagePaths)
                } catch (e: java.lang.Exception) {
                    for (copied in exportedImagePaths) {
                        FileUtils.deleteFile(File(copied))
                    }
                    e.printStackTrace()
                }
            }
        }

        fun copyToHistoryAsync(paths: List<String>) {
            RxSchedulers.ioScheduler.scheduleDirect(
                CopyRunnable(
                    paths
                )
            )
        }

        /**
         * Synchronized on the companion, so concurrent CopyRunnables cannot interleave their read,
         * modify and write of the stored queue.
         */
        @Synchronized
        fun saveToHistory(images: List<String>) {
            try {
                val json = AiStorage.exportedImagePaths

                val allOptions = Gson()
                var exportedImagesQueue = allOptions.fromJson<MutableList<List<String>>>(
                    json,
                    QueueListToken().getType()
                )
                // Gson returns null for an empty stored string, which is the default, so the first
                // save starts from an empty queue.
                if (exportedImagesQueue == null) {
                    exportedImagesQueue = LinkedList<List<String>>()
                }

                // With 3 batches stored, the oldest is removed and its files are deleted, and the
                // new batch then brings the count back to 3.
                if (exportedImagesQueue.size == MAX) {
                    // 清空最早一次历史的文件
                    val lastPaths = exportedImagesQueue.removeAt(0)
                    for (path in lastPaths) {
                        FileUtils.deleteFile(File(path))
                    }
                }

                // 队列中添加新的结果
                exportedImagesQueue.add(images)

                val newData = allOptions.toJson(exportedImagesQueue)
                AiStorage.exportedImagePaths = newData
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }
}
