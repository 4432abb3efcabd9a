/*
 * Recording-camera screen built on ContainerActivity. It supplies the layout, the container id,
 * intent parsing and a ShotFragment as the presenter. template and exportContext are public, so
 * other code can read the parsed extras from the activity.
 */
package com.kwai.mv.shot

import android.os.Bundle
import com.kwai.mv.export.log.EditContext
import app.model.MvTemplate
import app.shot.R
import app.resources.ShotFragment
import app.ContainerActivity

class ShotActivity : ContainerActivity() {

    var template: MvTemplate? = null
    var exportContext: EditContext? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // saved state is discarded so the screen always starts fresh
        savedInstanceState?.clear()
        super.onCreate(savedInstanceState)
    }

    override fun getContainerId() = R.id.shot_container

    override fun getLayoutId() = R.layout.activity_mv_shot

    /**
     * Returns true only when the intent holds both an MvTemplate under extra_template and an
     * EditContext under key_export_context. A missing, wrongly typed or failing template extra
     * leaves template null and returns false before the context is read.
     */
    override fun parseIntent(): Boolean {
        try {
            template = intent.getSerializableExtra("extra_template") as? MvTemplate
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (template == null) {
            return false
        }
        exportContext = intent.getParcelableExtra("key_export_context")
        if (exportContext == null) {
            return false
        }
        return true
    }

    override fun createPresenter() = ShotFragment()

    override val eventPage: String
        get() = "RECORD_CAMERA"
}
