/*
 * A text node with nested child nodes, mapped from JSON.
 */
package essay.config

import com.google.gson.annotations.SerializedName

class EssayContent(@SerializedName("text") val mText: String) {

    @SerializedName("children") var mChildren: MutableList<EssayContent> = ArrayList()
}
