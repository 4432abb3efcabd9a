package app.watermark.provider

import com.kwai.mv.edit.video.crop.VideoCropActivity

/**
 * What the video crop page's presenters share: the page, and the video being cropped. The
 * presenters name that video [editorState] or [bindData], and the page as the host the preview
 * renders in ([renderState]).
 */
class CropEditState(
    val activity: VideoCropActivity,
    val editorState: CropEditorState
) {
    val bindData: CropEditorState
        get() = editorState

    val renderState: VideoCropActivity
        get() = activity
}
