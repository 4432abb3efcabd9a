/*
 * Gson model that maps the JSON pictureId to photoId, which stays 0 when the key is absent.
 */
package com.braderia.gifshow.bean

import com.google.gson.annotations.SerializedName

class PelreTiaImageUploadData {

    @SerializedName("pictureId")
    var photoId: Long = 0

}
