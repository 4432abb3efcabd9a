package app.base.mv.edit.watermark.listener

/**
 * Told by the editor's WatermarkHelper what the watermark on the video now is: the picked watermark
 * and the file its picture was rendered to, its removal, the id text it shows and that text's
 * rendered file.
 */
interface WatermarkListener {

    /** Watermark [id] is on, drawn from the file at [path] (-1 and "" when it was taken off). */
    fun onWatermarkChanged(id: Long, path: String)

    fun onWatermarkRemoved()

    /** The id text the watermark shows ("" when it shows none). */
    fun onMvIdChanged(mvId: String)

    /** The id text was rendered to the file at [path]. */
    fun onMvIdPathChanged(path: String?)
}
