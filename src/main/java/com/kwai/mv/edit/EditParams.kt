/*
 * Carries the editor's inputs across an intent as a Parcelable. writeToParcel and CREATOR use the
 * same field order.
 */
package com.kwai.mv.edit

import android.os.Parcel
import android.os.Parcelable
import app.model.MvTemplate
import com.kwai.mv.export.log.EditContext
import com.braderia.gifshow.bean.Music

class EditParams(
    val mediaPaths: List<String>,
    val template: MvTemplate,
    val music: Music?,
    val audioEnabled: Boolean,
    val createTime: Long,
    val exportContext: EditContext
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order must match createFromParcel's read order exactly. The boolean is stored as
     * an int, 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(mediaPaths)
        dest.writeSerializable(template)
        dest.writeSerializable(music)
        dest.writeInt(if (audioEnabled) 1 else 0)
        dest.writeLong(createTime)
        dest.writeParcelable(exportContext, flags)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<EditParams> {

            // template and music go through Java serialization, and music may be null. Non-null
            // lists and contexts are enforced with !! on read.
            override fun createFromParcel(source: Parcel) = EditParams(
                mediaPaths = source.createStringArrayList()!!,
                template = source.readSerializable() as MvTemplate,
                music = source.readSerializable() as Music?,
                audioEnabled = source.readInt() != 0,
                createTime = source.readLong(),
                exportContext = source.readParcelable(EditParams::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<EditParams?> {
                return arrayOfNulls(size)
            }
        }
    }

}
