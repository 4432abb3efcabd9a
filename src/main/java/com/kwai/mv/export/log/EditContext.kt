package com.kwai.mv.export.log

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

/**
 * What one making session (template picked → edited → exported) carries between screens for the
 * event log: where it started, the template, music, quote, filter and media it used. Passed as the
 * Parcelable extra "key_export_context". [getLogParams] is the part every export and upload event
 * adds to its params; [makingKey] ties those events together.
 */
class EditContext(
    private var fromShot: Boolean = false,
    private var source: String? = null
) : Parcelable {
    var makingKey: String = UUID.randomUUID().toString()
    var sessionId: String = UUID.randomUUID().toString()
    var editMode: Int = 0
    var extraUrl: String? = null
    var templateType: String? = null
    var templateSource: String? = null
    var musicId: Long = 0
    var musicName: String? = null
    var musicOffset: Long = -1
    var quoteCatalogId: Long = 0
    var filterId: Long = 0
    var filterIntensity: Float = 0f
    var maskVideoId: String? = null
    var photoCount: Int = 0
    var videoWidth: Int = 0
    var videoHeight: Int = 0
    var libraryCategoryId: Long = -1
    var beautyValue: Float = 0f
    var recordDuration: Long = 0
    var recordCount: Int = 0

    // Set through set...() calls from Kotlin callers too, so these keep explicit accessors.
    private var extraInfo: String? = null
    private var llsId: String? = null
    private var musicCategoryId: Long = -1
    private var quoteTabId: Long = -1
    private var imageCount: Int = 0
    private var videoCount: Int = 0
    private var textEdited: Int = 0

    fun getExtraInfo(): String? = extraInfo

    fun setExtraInfo(value: String?) {
        extraInfo = value
    }

    fun getLlsId(): String? = llsId

    fun setLlsId(value: String?) {
        llsId = value
    }

    fun getMusicCategoryId(): Long = musicCategoryId

    fun setMusicCategoryId(value: Long) {
        musicCategoryId = value
    }

    fun getQuoteTabId(): Long = quoteTabId

    fun setQuoteTabId(value: Long) {
        quoteTabId = value
    }

    fun getImageCount(): Int = imageCount

    fun setImageCount(value: Int) {
        imageCount = value
    }

    fun getVideoCount(): Int = videoCount

    fun setVideoCount(value: Int) {
        videoCount = value
    }

    fun getTextEdited(): Int = textEdited

    fun setTextEdited(value: Int) {
        textEdited = value
    }

    /** The shoot screen's beauty switch: level 1 on, 0 off, kept as [beautyValue]. */
    fun setBeautyLevel(level: Int) {
        beautyValue = level.toFloat()
    }

    /** Forgets what a face-magic effect brought: its music and its filter. */
    fun resetElreRix() {
        musicId = 0
        musicName = null
        musicOffset = -1
        filterId = 0
        filterIntensity = 0f
    }

    fun getSource(): String? = source

    fun setSource(source: String?) {
        this.source = source
    }

    fun isFromShot(): Boolean = fromShot

    fun setTextEdited(edited: Boolean) {
        textEdited = if (edited) 1 else 0
    }

    /** The same params, under the name the editor's menus read them by. */
    fun getReportInfo(): Map<String, Any?> = getLogParams()

    fun toLogParams(): Map<String, Any?> = getLogParams()

    /** The session's fields as event params. */
    fun getLogParams(): Map<String, Any?> = linkedMapOf(
        "makingKey" to makingKey,
        "source" to source,
        "editMode" to editMode,
        "llsid" to llsId,
        "templateType" to templateType,
        "templateSource" to templateSource,
        "musicId" to musicId,
        "musicName" to musicName,
        "musicOffset" to musicOffset,
        "musicCategoryId" to musicCategoryId,
        "quoteCatalogId" to quoteCatalogId,
        "quoteTabId" to quoteTabId,
        "filterId" to filterId,
        "filterIntensity" to filterIntensity,
        "maskVideoId" to maskVideoId,
        "photoCount" to photoCount,
        "imageCount" to imageCount,
        "videoCount" to videoCount,
        "videoWidth" to videoWidth,
        "videoHeight" to videoHeight,
        "textEdited" to textEdited,
        "libraryCategoryId" to libraryCategoryId,
        "extraInfo" to extraInfo
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (fromShot) 1 else 0)
        dest.writeString(source)
        dest.writeString(makingKey)
        dest.writeString(sessionId)
        dest.writeInt(editMode)
        dest.writeString(extraUrl)
        dest.writeString(extraInfo)
        dest.writeString(llsId)
        dest.writeString(templateType)
        dest.writeString(templateSource)
        dest.writeLong(musicId)
        dest.writeString(musicName)
        dest.writeLong(musicOffset)
        dest.writeLong(musicCategoryId)
        dest.writeLong(quoteCatalogId)
        dest.writeLong(quoteTabId)
        dest.writeLong(filterId)
        dest.writeFloat(filterIntensity)
        dest.writeString(maskVideoId)
        dest.writeInt(photoCount)
        dest.writeInt(imageCount)
        dest.writeInt(videoCount)
        dest.writeInt(videoWidth)
        dest.writeInt(videoHeight)
        dest.writeInt(textEdited)
        dest.writeLong(libraryCategoryId)
        dest.writeFloat(beautyValue)
        dest.writeLong(recordDuration)
        dest.writeInt(recordCount)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EditContext> {
        override fun createFromParcel(source: Parcel): EditContext =
            EditContext(source.readInt() == 1, source.readString()).apply {
                makingKey = source.readString()!!
                sessionId = source.readString()!!
                editMode = source.readInt()
                extraUrl = source.readString()
                extraInfo = source.readString()
                llsId = source.readString()
                templateType = source.readString()
                templateSource = source.readString()
                musicId = source.readLong()
                musicName = source.readString()
                musicOffset = source.readLong()
                musicCategoryId = source.readLong()
                quoteCatalogId = source.readLong()
                quoteTabId = source.readLong()
                filterId = source.readLong()
                filterIntensity = source.readFloat()
                maskVideoId = source.readString()
                photoCount = source.readInt()
                imageCount = source.readInt()
                videoCount = source.readInt()
                videoWidth = source.readInt()
                videoHeight = source.readInt()
                textEdited = source.readInt()
                libraryCategoryId = source.readLong()
                beautyValue = source.readFloat()
                recordDuration = source.readLong()
                recordCount = source.readInt()
            }

        override fun newArray(size: Int): Array<EditContext?> = arrayOfNulls(size)
    }
}
