package com.braderia.gifshow.bean

import com.google.gson.annotations.SerializedName

/** The experiment switches the hot-start config brings: name to value ("true", a number, ...). */
class ABConfig {
    @SerializedName("configs")
    var configs: Map<String, String>? = null
}
