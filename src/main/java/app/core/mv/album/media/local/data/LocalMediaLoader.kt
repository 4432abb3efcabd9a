package app.core.mv.album.media.local.data

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/**
 * Reads the device's images and videos from MediaStore, newest first, and the image folders.
 */
object LocalMediaLoader {

    /** A folder of images: its name and MediaStore bucket id. */
    class Bucket(val name: String, val id: String)

    private fun uriOf(type: MediaType): Uri = when (type) {
        MediaType.IMAGE -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        MediaType.VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    }

    /** The file paths of the media of [type], in the folder [bucketId] or in all when null. */
    @JvmStatic
    fun query(context: Context, type: MediaType, bucketId: String?): List<String> {
        val selection = if (bucketId == null) null else MediaStore.Images.ImageColumns.BUCKET_ID + " = ?"
        val args = if (bucketId == null) null else arrayOf(bucketId)
        val paths = ArrayList<String>()
        context.contentResolver.query(uriOf(type), arrayOf(MediaStore.MediaColumns.DATA), selection, args,
            MediaStore.MediaColumns.DATE_MODIFIED + " DESC")?.use { cursor ->
            val column = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
            while (cursor.moveToNext()) {
                val path = cursor.getString(column)
                if (!path.isNullOrEmpty()) {
                    paths.add(path)
                }
            }
        }
        return paths
    }

    /** The folders holding images, each once, in the order of their newest image. */
    @JvmStatic
    fun imageBuckets(context: Context): List<Bucket> {
        val buckets = LinkedHashMap<String, Bucket>()
        context.contentResolver.query(uriOf(MediaType.IMAGE),
            arrayOf(MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME), null, null,
            MediaStore.MediaColumns.DATE_MODIFIED + " DESC")?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID)
            val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)
            while (cursor.moveToNext()) {
                val id = cursor.getString(idColumn) ?: continue
                if (!buckets.containsKey(id)) {
                    buckets[id] = Bucket(cursor.getString(nameColumn) ?: "", id)
                }
            }
        }
        return ArrayList(buckets.values)
    }
}
