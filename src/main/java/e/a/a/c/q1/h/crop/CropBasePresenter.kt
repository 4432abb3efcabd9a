/*
 * Copies the editor state's player, video size and durations into fields on bind, so subclass
 * presenters can read them once they have called super.bind. The clip duration is the smaller of
 * the state's duration and the project's computed duration. inRange records whether the state's
 * duration, cut to whole units, is below the computed one.
 */
package e.a.a.c.q1.h.crop

import app.watermark.provider.CropBindData
import app.watermark.provider.CropEditState
import app.watermark.provider.CropEditorState
import app.view.BasePresenter
import com.kwai.mv.edit.player.EditPlayer
import com.kwai.video.editorsdk2.EditorSdk2Utils
import kotlin.math.min

open class CropBasePresenter : BasePresenter<CropBindData, CropEditState>() {

    @get:JvmName("getEditorModel")
    var model: CropEditorState? = null
    val editState: CropEditState? get() = callerContext
    val isReady: Boolean get() = isBound

    var videoWidth: Int = 0
    var videoHeight: Int = 0

    var computedDuration = 0.0;
    var clipDuration = 0.0;
    var duration: Double = 0.0

    var player : EditPlayer?=null

    var inRange = true

    override fun bind(data: CropBindData, state: CropEditState) {
        model = state.editorState
        player  = state.editorState.player

        videoWidth = state.editorState.width
        videoHeight = state.editorState.height

        computedDuration = EditorSdk2Utils.getComputedDuration(state.editorState.project)
        duration = state.editorState.duration
        // For example, a state duration of 12.5 with a computed duration of 10.0 gives a
        // clipDuration of 10.0.
        clipDuration = min(duration, computedDuration)

        // toInt truncates both sides, so 9.8 against 9.9 compares 9 < 9 and gives false. The
        // computed duration is fetched again here rather than read from computedDuration.
        inRange = (state.editorState.duration.toInt() <
                EditorSdk2Utils.getComputedDuration(state.editorState.project).toInt())
        // The fields are assigned before super.bind runs, so a subclass that calls super.bind
        // first sees them filled in.
        super.bind(data, state)

    }

    val isInRange :Boolean
    get()  {
        return inRange
    }




}
