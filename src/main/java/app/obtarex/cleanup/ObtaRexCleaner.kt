/*
 * Trims the MV_RES template directory once it exceeds 100MB, deleting the least recently used
 * templates first. It merges ids parsed from file names with database rows, sorts them by last-use
 * time and deletes files. Database rows are removed in one batch at the end.
 */
package app.obtarex.cleanup

import android.content.Context
import app.MvCore
import app.obtarex.MvStorage
import app.template.cache.TemplateDbHolder
import common.io.FileUtils
import java.io.File

object ObtaRexCleaner {
    private const val DISK_THRESHOLD = (100 * 1024 * 1024 // DISK_THRESHOLD 100MB
        ).toLong()
    private const val DELTA = (10 * 1024 * 1024).toLong() // 最小清理量 DELTA 10M，至少5个

    /**
     * Trim disk usage.
     */
    fun trimDiskCache() {
        val total = diskUsage
        // Over the limit, the target is the excess plus 10MB: 130MB on disk sets a 40MB target.
        if (total <= DISK_THRESHOLD) {
            return
        }

        // reach disk size limit
        val trimTargetSize = total - DISK_THRESHOLD + DELTA
        var trimmedSize: Long = 0
        var trimmedReceipts = 0
        val removedReceipts: MutableList<Long> = ArrayList()
        // template id -> last use time, from files and db
        val receipts = LinkedHashMap<Long, Long>()
        for (file in MvCore.appContext.getDir("MV_RES", Context.MODE_PRIVATE).listFiles() ?: emptyArray()) {
            try {
                // substring(3) strips the mv_ prefix; names that fail to parse are skipped.
                receipts[file.name.substring(3).toLong()] = file.lastModified()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        for (entity in TemplateDbHolder.getTemplateDb().templateDao().getAll()) {
            // A database timestamp replaces the file time for the same id, keeping its original
            // insertion position.
            receipts[entity.id] = entity.lastUseTimestamp
        }
        // Oldest timestamps come first; ties keep insertion order because the sort is stable.
        val it: Iterator<Pair<Long, Long>> = receipts.toList().sortedWith(ReceiptSizeComparator()).iterator()
        // Continues until both the size target and at least five deletions are reached, or entries
        // run out; ids with no file add nothing to either count.
        while (it.hasNext() && (trimmedSize < trimTargetSize || trimmedReceipts < 5)) {
            val entry = it.next()
            val templateId = entry.first
            val file = MvStorage.fileFor(templateId)
            if (file.exists()) {
                trimmedSize += app.web.util.YodaUtils.getDirSize(file)
                FileUtils.delete(file)
                trimmedReceipts++
            }
            // Recorded even when no file exists, so orphaned database rows are deleted too.
            removedReceipts.add(templateId)
        }

        // clean db
        if (removedReceipts.isNotEmpty()) {
            TemplateDbHolder.getTemplateDb().templateDao().deleteByIds(removedReceipts)
        }
    }

    val diskUsage: Long
        /**
         * Current disk usage.
         */
        get() {
            val file: File = MvCore.appContext.getDir("MV_RES", Context.MODE_PRIVATE)
            return app.web.util.YodaUtils.getDirSize(file)
        }
}
