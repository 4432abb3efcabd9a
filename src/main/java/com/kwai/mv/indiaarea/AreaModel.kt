package com.kwai.mv.indiaarea

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A region of the area chooser (read from the `india_region.json` asset): its name and the areas
 * inside it. An area without sub-areas is a leaf and ends the choice.
 */
class AreaModel() : Parcelable {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("subAreas")
    var subAreas: List<AreaModel>? = null

    /** The areas this one lists: its sub-areas, empty for a leaf. */
    val items: List<AreaModel>
        get() = subAreas ?: emptyList()

    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        subAreas = parcel.createTypedArrayList(CREATOR)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeTypedList(subAreas)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AreaModel> {
        override fun createFromParcel(parcel: Parcel): AreaModel = AreaModel(parcel)
        override fun newArray(size: Int): Array<AreaModel?> = arrayOfNulls(size)
    }
}
