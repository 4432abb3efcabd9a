/*
 * Carries one share request as an object that Gson can map and that can be sent in an intent.
 * ShareActivity reads it from the key_share_params extra. The JSON keys come from SerializedName,
 * and imgUrl is accepted as an alternate key for imageUrl. writeToParcel and createFromParcel must
 * keep the same field order, because the parcel carries no field names.
 */
package com.kwai.mv.share

import android.os.Parcel
import android.os.Parcelable
import app.share.ShareType
import com.google.gson.annotations.SerializedName

class ShareParams(
    @SerializedName("type")
    var type: ShareType,
    @SerializedName("platform")
    var platforms: List<String>,
    @SerializedName("reqId")
    var reqId: String,
    @SerializedName("imageUrl", alternate = ["imgUrl"])
    var imageUrl: String,
    @SerializedName("videoUrl")
    var videoUrl: String,
    @SerializedName("caption")
    var caption: String,
    @SerializedName("desc")
    var desc: String,
    @SerializedName("siteName")
    var siteName: String,
    @SerializedName("siteUrl")
    var siteUrl: String,
    @SerializedName("isDirect")
    var isDirect: Boolean
) : Parcelable {

    /**
     * The no-argument constructor yields LINK, an empty platform list, empty strings and isDirect
     * false.
     */
    constructor() : this(
        ShareType.LINK,
        ArrayList(),
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        false
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The type is written by its enum name. On reading, valueOf throws
        // IllegalArgumentException for any name ShareType lacks.
        dest.writeString(type.name)
        dest.writeStringList(platforms)
        dest.writeString(reqId)
        dest.writeString(imageUrl)
        dest.writeString(videoUrl)
        dest.writeString(caption)
        dest.writeString(desc)
        dest.writeString(siteName)
        dest.writeString(siteUrl)
        // Parcel has no boolean writer here, so isDirect is stored as 1 or 0 and read back as a
        // nonzero check.
        dest.writeInt(if (isDirect) 1 else 0)
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
     * unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<ShareParams> {
        override fun createFromParcel(source: Parcel): ShareParams {
            // Values are read in exactly the order they were written. Each !! throws
            // NullPointerException if a null string or list was written.
            return ShareParams(
                ShareType.valueOf(source.readString()!!),
                source.createStringArrayList()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ShareParams?> {
            return arrayOfNulls(size)
        }
    }
}
