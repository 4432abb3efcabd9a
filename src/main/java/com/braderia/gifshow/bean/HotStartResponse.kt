/*
 * Gson model of a hot-start response holding WhatsApp URLs and AB and commercialization configs.
 * Every field is nullable, so callers must handle keys that are absent.
 */
package com.braderia.gifshow.bean

import com.google.gson.annotations.SerializedName

data class HotStartResponse(
    @SerializedName("whatsappUrls")
    var mWhatsappUrls: MutableList<String>? = null,
    @SerializedName("abConfig")
    val abConfig: ABConfig?,
    @SerializedName("commercialization")
    val commercializationConfig: CommercializationConfig?,
)
