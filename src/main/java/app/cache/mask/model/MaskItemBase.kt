package app.cache.mask.model

import com.google.gson.annotations.SerializedName

/** A face mask the server offers: its id, and the video file with its md5. */
open class MaskItemBase {
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("resourceUrl")
    var resourceUrl: String? = null

    @SerializedName("md5")
    var md5: String? = null
}
