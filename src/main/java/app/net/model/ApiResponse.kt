package app.net.model

import com.google.gson.annotations.SerializedName

/** An answer with one `data` payload. */
open class ApiResponse<T> : ActionResponse() {
    @SerializedName("data")
    var data: T? = null

    fun data(): T? = data
}
