/*
 * Builds intents that open AlbumActivity and reads its result. One intent carries only a template
 * and edit context, the other a preselected media list, start position, crop flag and an optional
 * template; output paths come back as a string list.
 */
package app.album.core

import android.content.Context
import android.content.Intent
import app.model.MvTemplate
import com.kwai.mv.album.AlbumActivity
import com.kwai.mv.album.MediaInfo
import com.kwai.mv.export.log.EditContext

class AlbumRouterImpl : AlbumRouter {

    fun createIntent(context: Context, mvTemplate: MvTemplate, editContext: EditContext): Intent {
        return Intent(context, AlbumActivity::class.java).apply {
            putExtra("key_mv_template", mvTemplate)
            putExtra("key_edit_context", editContext)
        }
    }

    fun createIntentWithMedia(
        context: Context,
        mediaInfoList: ArrayList<MediaInfo>,
        position: Int,
        editCurrent: Boolean,
        mvTemplate: MvTemplate?
    ): Intent {
        return Intent(context, AlbumActivity::class.java).apply {
            putExtra("key_media_infos", mediaInfoList)
            putExtra("key_mv_template", mvTemplate)
            putExtra("key_default_select_position", position)
            putExtra("key_need_crop_after_select", editCurrent)
        }
    }

    fun parseOutputPaths(data: Intent?): List<String> {
        // A null intent or a missing extra yields an empty list rather than null.
        return data?.getStringArrayListExtra("key_output_paths") ?: emptyList()
    }

}
