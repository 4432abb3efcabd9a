/*
 * Looks up a cached download by url through the download database and returns its file only if it
 * is still usable. When a record for the url exists, every stored record whose file has vanished
 * is deleted first. The url's own file must then exist, be a regular file and, if an md5 is given,
 * match that hash.
 */
package app.download.cache

import android.util.Log
import app.download.db.KDownloadDb
import common.hash.md5
import java.io.File

object DownloadRecordUtils {
    private const val TAG = "DownloadRecordUtils"

    /**
     * Returns the recorded file for the url if it exists, is a file and matches the md5 (when given).
     * Records whose files are missing are deleted on the way.
     */
    @JvmStatic
    fun getCachedFile(
            url: String,
            md5: String?
    ): File? {

        Log.v(TAG, "getCachedFile() called with: url = [ $url ], md5 = [ $md5 ]")
        var result: File? = null
        var cache = KDownloadDb.downloadDao().findByUrl(url)


        // The sweep runs only when this url has a record. A non-null filePath is required for
        // every row, since the !! throws otherwise.
        if (cache != null) {
            KDownloadDb.downloadDao()
                    .getAll()
                    .filterNot {
                        File(it.filePath!!).exists()
                    }.map { it.url }.onEach {
                        Log.w(TAG, "dropInvalidRecord: The record of $it is invalid!")
                    }.apply {
                        KDownloadDb
                                .downloadDao()
                                .invalidate(this)
                    }
            val file = File(cache.filePath!!)
            if (!file.exists()) {
                Log.w(TAG, "getCachedFile: Has record for this url but file is not exists!")
                return null
            }
            if (!file.isFile) {
                Log.w(TAG, "getCachedFile: Has record for this url but its not a file!")
                return null
            }
            // A null or empty md5 skips the check. Otherwise the file's content hash is computed
            // and compared as a string.
            if(!(md5.isNullOrEmpty() || md5==file.md5())){
                Log.w(TAG, "getCachedFile: Md5 matching failed!")
               return null
            }
            result = file
            Log.v(TAG, "getCachedFile: Md5 matched, and the record's md5 is $md5")
        }
        return result
    }
}
