package app.net.model

import com.google.gson.annotations.SerializedName

/**
 * An answer with one list: `data` on most endpoints, `templates` or `items` on the template ones.
 * [templates] and [items] are the same list under the names the callers read.
 */
open class CatalogMapper<T> : ActionResponse() {
    @SerializedName(value = "data", alternate = ["templates", "items"])
    var data: List<T>? = null

    @SerializedName("llsid")
    var llsid: String? = null

    val templates: List<T>
        get() = data ?: emptyList()

    val items: List<T>
        get() = data ?: emptyList()

    fun setItems(items: List<T>?) {
        data = items
    }

    /** The list, empty when the answer had none. */
    fun map(): List<T> = templates

    fun toCatalogs(): List<T> = templates
}
