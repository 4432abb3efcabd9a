package com.kwai.mv.area

import androidx.fragment.app.Fragment
import app.BaseActivity
import app.area.list.AreaListFragment
import com.kwai.mv.R.id as Ids
import com.kwai.mv.R.layout as LayoutIds

/**
 * The area chooser: lists the areas of the `key_area` extra (the bundled regions without one) in
 * an AreaListFragment, which gets the intent's extras as its arguments.
 */
class AreaChooserActivity : BaseActivity() {

    override fun getLayoutId(): Int = LayoutIds.activity_area_chooser

    override fun getContainerId(): Int = Ids.fragment_container

    override fun createFragment(): Fragment = AreaListFragment()

    override fun pageName(): String = "AREA_CHOOSER"
}
