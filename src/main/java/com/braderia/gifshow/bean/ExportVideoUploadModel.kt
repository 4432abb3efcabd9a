/*
 * Passes an exported video's template ID, tag, video and cover paths, image paths and metadata
 * between Android components as a Parcelable. writeToParcel writes the fields in a fixed order:
 * long, int, string, string, string list, string. The CREATOR reads them back in that same order.
 */
package com.braderia.gifshow.bean

import android.os.Parcel
import android.os.Parcelable

class ExportVideoUploadModel(
    val templateId: Long = 0,
    val showTag: Int = 0,
    var videoPath: String = "",
    val coverPath: String = "",
    val imagePaths: List<String>,
    val metadata: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(templateId)
        parcel.writeInt(showTag)
        parcel.writeString(videoPath)
        parcel.writeString(coverPath)
        parcel.writeStringList(imagePaths)
        parcel.writeString(metadata)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExportVideoUploadModel> {
        /**
         * Reads the values in exactly the order writeToParcel wrote them. Reordering either side
         * would shift values into the wrong constructor parameters.
         */
        override fun createFromParcel(parcel: Parcel): ExportVideoUploadModel {
            return ExportVideoUploadModel(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ExportVideoUploadModel?> {
            return arrayOfNulls(size)
        }
    }

}
