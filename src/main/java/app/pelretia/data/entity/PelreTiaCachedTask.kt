package app.pelretia.data.entity

import com.google.gson.annotations.SerializedName

/**
 * A server-made MV task this device knows of. [videoId] is 0 until the made video arrives;
 * [visited] turns true once its owner has opened that video.
 */
data class PelreTiaCachedTask(
    @SerializedName("taskId") val taskId: Long,
    @SerializedName("llsId") val llsId: Long,
    @SerializedName("taskType") val taskType: Int,
    @SerializedName("videoId") val videoId: Long = 0,
    @SerializedName("isPublic") val isPublic: Boolean = false,
    @SerializedName("width") val width: Int = 0,
    @SerializedName("height") val height: Int = 0,
    @SerializedName("coverUrl") val coverUrl: String? = null,
    @SerializedName("reportedAt") val reportedAt: Long = 0,
    @SerializedName("source") val source: Int = 0,
    @SerializedName("visited") val visited: Boolean = false
)
