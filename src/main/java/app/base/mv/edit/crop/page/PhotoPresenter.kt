package app.base.mv.edit.crop.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.storage.AppDirs
import app.watermark.provider.CropBindData
import app.watermark.provider.CropEditState
import app.watermark.provider.CropEditorState
import com.kwai.mv.R
import com.kwai.mv.edit.player.EditPlayer
import com.kwai.mv.edit.video.crop.VideoCropActivity
import com.kwai.video.editorsdk2.EditorSdk2Utils
import e.a.a.c.q1.h.crop.CropPresenterGroup
import java.io.File

/**
 * The video crop page (VideoCropActivity's fragment): reads the video and the requested size
 * from the activity's extras, opens the video as an editor project previewed by an EditPlayer, and
 * binds the crop presenters (preview, timeline, grid, export) to them.
 */
class PhotoPresenter : BaseFragment() {

    private var presenter: CropPresenterGroup? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_video_crop, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity() as VideoCropActivity
        val intent = activity.intent
        // VideoCropActivity.hasValidParams has checked all three extras.
        val data = CropBindData(
            intent.getStringExtra("key_video_path")!!,
            intent.getIntExtra("key_request_width", 0),
            intent.getIntExtra("key_request_height", 0)
        )
        val probed = EditorSdk2Utils.openFile(data.videoPath)
        val project = EditorSdk2Utils.createProjectWithFile(data.videoPath)
        val editPlayer = EditPlayer(activity, "VideoCrop")
        editPlayer.setProject(project)
        val state = CropEditorState(
            data.videoPath,
            probed.width,
            probed.height,
            // The clip the slot needs; without it the whole video is the clip.
            intent.getDoubleExtra("key_clip_duration", 0.0).takeIf { it > 0.0 } ?: probed.duration,
            project,
            editPlayer,
            File(AppDirs.getVideoDir(), "crop_" + System.currentTimeMillis() + ".mp4").absolutePath,
            data.requestWidth,
            data.requestHeight
        )
        val group = CropPresenterGroup()
        group.create(view)
        group.bind(data, CropEditState(activity, state))
        presenter = group
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.destroy()
        presenter = null
    }

    companion object {
        @JvmStatic
        fun newInstance(): PhotoPresenter = PhotoPresenter()
    }
}
