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
    var quoteOffset: Long = 0
    var title: String? = null
    var beat: String? = null
    var filterIntensity: Float = 0f
    var maskVideoId: String? = null
    var photoCount: Int = 0
    var videoWidth: Int = 0
    var videoHeight: Int = 0
    var libraryCategoryId: Long = -1
    var beautyValue: Float = 0f
    /** The length the shot was meant to record, ms. */
    var recordDuration: Long = 0
    /** How many segments the shot recorded. */
    var recordCount: Int = 0

    // Kotlin callers use both forms (property and set...()), so the property's own accessors get
    // other JVM names and the set.../get... functions are plain members.
    @get:JvmName("filterIdValue") @set:JvmName("filterIdValue")
    var filterId: Long = 0

    @get:JvmName("musicCategoryIdValue") @set:JvmName("musicCategoryIdValue")
    var musicCategoryId: Long = -1

    @get:JvmName("segmentCountValue") @set:JvmName("segmentCountValue")
    var segmentCount: Int
        get() = recordCount
        set(value) {
            recordCount = value
        }

    // Set through set...() calls from Kotlin callers too, so these keep explicit accessors.
    private var extraInfo: String? = null
    private var llsId: String? = null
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

    fun getFilterId(): Long = filterId

    fun setFilterId(value: Long) {
        filterId = value
    }

    fun getSegmentCount(): Int = recordCount

    fun setSegmentCount(value: Int) {
        recordCount = value
    }

    /** The shot's expected length, logged as the record duration. */
    fun setExpectRecordTime(value: Long) {
        recordDuration = value
    }

    /** The shoot screen's beauty switch: 1 on, 0 off. */
    fun setBeautyLevel(level: Int) {
        beautyValue = level.toFloat()
    }

    /** The shot's magic face was taken off (the default item follows): no picked template is left in the session. */
    fun resetElreRix() {
        templateType = null
        templateSource = null
        libraryCategoryId = -1
    }

    /** The shoot mode was left: what it recorded is no longer the session's. */
    fun onLeave() {
        recordDuration = 0
        recordCount = 0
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

    /** The params that have a value, for event maps that take no nulls (the share event). */
    @Suppress("UNCHECKED_CAST")
    fun toLogParams(): Map<String, Any> = getLogParams().filterValues { it != null } as Map<String, Any>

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
        "quoteOffset" to quoteOffset,
        "title" to title,
        "beatId" to beat,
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
        dest.writeLong(quoteOffset)
        dest.writeString(title)
        dest.writeString(beat)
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
                quoteOffset = source.readLong()
                title = source.readString()
                beat = source.readString()
            }

        override fun newArray(size: Int): Array<EditContext?> = arrayOfNulls(size)
    }
}
