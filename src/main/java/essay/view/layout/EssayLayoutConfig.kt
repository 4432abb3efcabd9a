/*
 * Holds the Gson-mapped settings of a frame layout element: padding view parameters plus the list
 * of child element configs.
 */
package essay.view.layout

import com.google.gson.annotations.SerializedName
import essay.config.EssayConfig

class EssayLayoutConfig : EssayConfig("FRAME_LAYOUT") {

    @SerializedName("viewParams")
    var mViewParams: PaddingConfig = PaddingConfig()

    @SerializedName("children")
    var mChildrenConfigs: MutableList<EssayConfig> = mutableListOf()

    override fun clone(): EssayLayoutConfig = super.clone() as EssayLayoutConfig

}
