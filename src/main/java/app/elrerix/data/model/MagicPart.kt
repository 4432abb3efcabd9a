package app.elrerix.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One model file a face-magic effect loads (face landmarks, segmentation...): its file [name] in
 * the model folder, where to fetch it and its md5.
 */
class MagicPart : Serializable {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("md5")
    var md5: String? = null
}
