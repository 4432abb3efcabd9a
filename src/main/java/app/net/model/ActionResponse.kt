package app.net.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The envelope every backend answer carries: `result` 1 means success, any other value is an error
 * code with `error_msg` (ApiClient turns those into ApiException). Calls that only act (like,
 * delete, send a code) answer with this alone.
 */
open class ActionResponse : Serializable {
    @SerializedName("result")
    var result: Int = 1

    @SerializedName("error_msg")
    var errorMsg: String? = null

    fun getErrorMessage(): String? = errorMsg

    open fun isSuccess(): Boolean = result == 1
}
