/*
 * Gets all its input from the intent. start() writes the task as JSON under KEY_TASK and adds the
 * source text and the entry source's name; onCreate reads them back. If no task can be read, the
 * activity finishes at once. One VideoView loops the task's video, pausing with the activity and
 * starting again on resume.
 */
package com.kwai.mv.servermv.preview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import android.widget.VideoView
import app.BaseActivity
import app.pelretia.EntrySource
import com.google.gson.Gson
import com.kwai.mv.export.log.EditContext
import com.kwai.mv.servermv.model.ServerMvTaskQueryData
import com.kwai.mv.widget.MvTitleBar
import com.kwai.mv.R.id as PreviewIds
import com.kwai.mv.R.layout as PreviewLayouts

/**
 * Shows a server-made MV once its task is done: plays the task's video in a loop under a title bar,
 * with the text the MV was made from. Opened from the "being made" tip.
 */
class ServerMvPreviewActivity : BaseActivity() {

    companion object {
        private const val KEY_TASK = "KEY_TASK"
        private const val KEY_SOURCE_TEXT = "KEY_SOURCE_TEXT"
        private const val KEY_ENTRY_SOURCE = "KEY_ENTRY_SOURCE"

        fun start(
            activity: Activity,
            task: ServerMvTaskQueryData,
            editContext: EditContext?,
            sourceText: String?,
            entrySource: EntrySource
        ) {
            val intent = Intent(activity, ServerMvPreviewActivity::class.java)
            // The task travels as a JSON string; onCreate parses it back with a new Gson instance.
            intent.putExtra(KEY_TASK, Gson().toJson(task))
            if (editContext != null) {
                intent.putExtra("key_export_context", editContext)
            }
            intent.putExtra(KEY_SOURCE_TEXT, sourceText)
            // The entry source travels as its enum constant's name.
            intent.putExtra(KEY_ENTRY_SOURCE, entrySource.name)
            activity.startActivity(intent)
        }
    }

    private var videoView: VideoView? = null

    override val eventPage: String
        get() = "SERVER_MV_PREVIEW"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val task = intent.getStringExtra(KEY_TASK)?.let {
            Gson().fromJson(it, ServerMvTaskQueryData::class.java)
        }
        // A missing extra, or one holding JSON null, leaves task null, and the screen closes
        // before any content is set.
        if (task == null) {
            finish()
            return
        }
        setContentView(PreviewLayouts.activity_server_mv_preview)
        findViewById<MvTitleBar>(PreviewIds.title_bar).setStartViewClickListener { finish() }
        findViewById<TextView>(PreviewIds.source_text).text = intent.getStringExtra(KEY_SOURCE_TEXT)
        val player = findViewById<VideoView>(PreviewIds.server_mv_video_view)
        // Looping is set on the media player once it is prepared, so the video restarts at its
        // end.
        player.setOnPreparedListener { it.isLooping = true }
        // Without a video url no path is set, and start() has nothing to play.
        task.videoModel.videoUrl?.let { player.setVideoPath(it) }
        player.start()
        videoView = player
    }

    override fun onPause() {
        super.onPause()
        videoView?.pause()
    }

    override fun onResume() {
        super.onResume()
        // onResume also follows onCreate, so on first launch start() is called again here.
        videoView?.start()
    }
}
