/*
 * Maps JSON page names to enum constants through Gson; "page_default" reads as NONE, and a name
 * not listed here reads as null.
 */
package app.mv.page

import com.google.gson.annotations.SerializedName

enum class PageType {
    @SerializedName(value = "page_default")
    NONE,

    @SerializedName(value = "page_main")
    MAIN,

    @SerializedName(value = "page_share")
    EXPORT,

    @SerializedName(value = "page_template")
    TEMPLATE_LIBRARY,

    @SerializedName(value = "page_feature")
    FEED
}
