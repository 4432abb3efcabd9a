/*
 * Hosts the editor fragment in a container layout and declares the two ad slots this page uses.
 * After the base onCreate has run initParams, it prepares album logging from the edit context,
 * template and page arguments, and sets the current page for analytics.
 */
package com.kwai.mv.edit

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.ContainerActivity
import app.ad.host.AdUnitProvider
import base.core.app.edit.R
import app.mv.BrileDexFragment
import app.mv.util.AlbumLogger
import app.mv.template.TemplateAdSlot
import com.kwai.kanas.Kanas

class BrileDexV2Activity : ContainerActivity(), AdUnitProvider {
    private var params: EditParams? = null

    /**
     * Each read returns a new array.
     */
    override val adUnits: Array<TemplateAdSlot> get() = arrayOf(TemplateAdSlot.NATIVE_EXPORT_COMPLETED, TemplateAdSlot.REWARD_MUSIC)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Clearing the bundle before super means the base class sees no saved fragment state and
        // builds the editor anew.
        savedInstanceState?.clear()
        super.onCreate(savedInstanceState)
        // Without params, initParams returned false and the screen is finishing.
        if (params == null) return
        val kanas = Kanas.get()
        val pageName = getPageName()
        val exportContext = params!!.exportContext
        val template = params!!.template
        val arguments = createArguments()
        AlbumLogger.prepare(exportContext, template, arguments)
        kanas.setCurrentPage(pageName, arguments)
    }

    override fun createFragment(): Fragment = BrileDexFragment()

    override fun getContainerId(): Int = R.id.mv_edit_container

    override fun getLayoutId(): Int = R.layout.activity_mv_edit_v2

    override fun getPageName(): String = "EDIT"

    /**
     * Returns false when the "key_edit_params" extra is absent, and in that case leaves params
     * null.
     */
    override fun initParams(): Boolean {
        val parcelableExtra = intent.getParcelableExtra<EditParams>("key_edit_params")
        if (parcelableExtra != null) {
            params = parcelableExtra
            return true
        }
        return false
    }

    override fun isSlidable(): Boolean = false
}
