package app.net.model

import com.google.gson.annotations.SerializedName

/**
 * One page of a paged list: `data` holds the page's items and the cursor of the next page;
 * [cursor] and [llsid] come with the envelope. A cursor of -1 (or none) means no more pages.
 */
open class PageResponse<T> : ActionResponse() {
    @SerializedName("cursor")
    var cursor: Long = -1

    @SerializedName("llsid")
    var llsid: String? = null

    @SerializedName("data")
    var data: Items<T>? = Items()

    /** The page's items, empty when there is no data. */
    val items: List<T>
        get() = data?.items ?: emptyList()

    fun items(): List<T> = items

    fun nextCursor(): Long = data?.cursor ?: cursor

    fun hasMore(): Boolean = nextCursor() >= 0

    open class Items<T> {
        @SerializedName("cursor")
        var cursor: Long = -1

        @JvmField
        @SerializedName(value = "items", alternate = ["templates", "list"])
        var items: List<T> = emptyList()

        val templates: List<T>
            get() = items

        fun setItems(items: List<T>?) {
            this.items = items ?: emptyList()
        }
    }
}
