package common.app.selector.zao

import app.net.model.ActionResponse
import com.google.gson.annotations.SerializedName

/** The licence server's answer: the licence it granted and until when (ms since the epoch), or none. */
class ZaoLicense : ActionResponse() {
    @SerializedName("license")
    var license: String? = null

    @SerializedName("expireTime")
    var expireTime: Long = 0

    /** A licence that is granted and not yet expired. */
    fun isGranted(): Boolean = isSuccess() && !license.isNullOrEmpty() && expireTime > System.currentTimeMillis()
}
