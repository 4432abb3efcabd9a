/*
 * Holds the path, size, crop size, scene and detection of one picked media item. Parcelable lets a
 * list of these travel as an intent extra to AlbumActivity.
 */
package com.kwai.mv.album

import android.os.Parcel
import android.os.Parcelable

data class MediaInfo(
    var path: String = "",
    var width: Int = 0,
    var height: Int = 0,
    var cropWidth: Int = 0,
    var cropHeight: Int = 0,
    var scene: Int = 0,
    var detection: Int = 0
) : Parcelable {

    @Suppress("unused")
    companion object {

        /**
         * JvmField exposes CREATOR as the static field the Android Parcelable machinery looks up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MediaInfo> = object : Parcelable.Creator<MediaInfo> {

            override fun createFromParcel(input: Parcel): MediaInfo {
                // Reads the string and six ints in exactly the order writeToParcel writes them, so
                // changing either order requires changing the other.
                return MediaInfo(input.readString(), input.readInt(), input.readInt(), input.readInt(), input.readInt(), input.readInt(), input.readInt())
            }

            override fun newArray(size: Int): Array<MediaInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is path, width, height, cropWidth, cropHeight, scene, detection, and it must
     * match createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeInt(cropWidth)
        dest.writeInt(cropHeight)
        dest.writeInt(scene)
        dest.writeInt(detection)
    }
}
