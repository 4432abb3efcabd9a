/*
 * Routes the user to an edit entry screen and then removes itself. onCreate reads a serialized
 * template and a parcelled edit context from the intent and picks a target: a web page for
 * interactive templates on non-pad devices, the shot screen for magic-face templates, face
 * detection for Zao templates on pad, and otherwise the editor directly when media paths are given
 * or the album picker when they are not. The activity finishes when it is recreated, when either
 * extra is missing, and when the user comes back to it after leaving.
 */
package com.kwai.mv.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.AppConfig
import app.BaseActivity
import app.album.core.AlbumRouter
import app.album.core.AlbumRouterImpl
import app.facedetect.FaceDetectNavigator
import base.core.app.facedetect.FaceDetectLauncher
import app.model.MvTemplate
import app.net.retrofit.RxSchedulers
import base.core.app.page.PageSource
import ext.core.app.pendant.PendantBizService
import ext.core.app.pendant.PendantRouter
import app.resources.ShotModule
import app.resources.ShotNavigator
import app.template.cache.FavoriteSyncTask
import app.mv2.BrileDexLauncher
import app.service.ServiceLocator
import com.kwai.mv.export.log.EditContext

class BrileDexRouterActivity : BaseActivity() {
    private var template: MvTemplate? = null
    private var exportContext: EditContext? = null
    private var paused: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance finishes instead of routing again, so the target screen is not
        // opened a second time.
        if (savedInstanceState != null) {
            finish()
            return
        }
        // A template extra that fails to deserialize is treated the same as a missing one.
        template = try {
            intent.getSerializableExtra("extra_template") as? MvTemplate
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // Succeeds only if both extras are present. apply stores the context as a side effect of
        // the check.
        var success = template != null && intent.getParcelableExtra<EditContext>("key_export_context").apply {
            exportContext = this
        } != null
        if (!success) {
            finish()
            return
        }

        // A missing media extra becomes an empty list, which sends the flow to the album picker.
        val mediaList = intent.getStringArrayListExtra("extra_media_paths") ?: emptyList()
        if (template?.isInteractiveTemplate() == true && !AppConfig.isPad) {
            startActivity((ServiceLocator.`is`(PendantBizService::class.java) as PendantRouter).createIntent(
                this,
                "https://h5.site.example/interactiveTemplate?webview=yoda&__launch_options__=%7B%22topBarPosition%22%3A%22none%22%2C%22topBarBgColor%22%3A%22black%22%2C%20%22webviewBgColor%22%3A%20%22%23050633%22%7D&tid=" + template!!.id + "&source=" + PageSource.START_PK.source,
                "",
                "",
            ))
        } else if (template?.isMagicFaceTemplate() == true) {
            // The checks above leave template and exportContext non-null at this point.
            startActivity((ServiceLocator.`is`(ShotModule::class.java) as ShotNavigator).createIntent(this, template!!, exportContext!!))
        } else if (template?.isZaoTemplate() == true && AppConfig.isPad) {
            (ServiceLocator.`is`(FaceDetectLauncher::class.java) as FaceDetectNavigator)
                .launch(this, template!!, exportContext!!)
        } else {
            if (mediaList.isNotEmpty()) {
                BrileDexLauncher.launch(this, template!!, exportContext!!, mediaList)
            } else {
                // The sync task is handed to RxSchedulers before the album screen starts.
                RxSchedulers.execute(FavoriteSyncTask(template!!))
                startActivity((ServiceLocator.`is`(AlbumRouter::class.java) as AlbumRouterImpl).createIntent(this, template!!, exportContext!!))
            }
        }
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    /**
     * Coming back from a stopped state finishes the router, so going back skips it.
     */
    override fun onRestart() {
        super.onRestart()
        finish()
    }

    override fun onResume() {
        super.onResume()
        // A resume that follows a pause means the user returned from the target screen, so the
        // router closes.
        if (paused) {
            paused = false
            finish()
        }
    }

    override fun getPageName(): String = "MV_EDIT_ROUTER"

    companion object {
        fun open(context: Context) {
            val intent = Intent(context, BrileDexRouterActivity::class.java)
            context.startActivity(intent)
        }
    }
}
