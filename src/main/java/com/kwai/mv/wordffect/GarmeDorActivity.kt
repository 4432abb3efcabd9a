/*
 * Hosts the word-effect editing screen: it reads a list of sticker configs from the launching
 * intent, shows a layout whose container holds a GarmeDorFragment, and hands both the list and
 * that fragment to a lazily created presenter. The presenter is bound to the window's decor view
 * in onCreate, is given data on each resume and is destroyed in onDestroy.
 */
package com.kwai.mv.wordffect

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.BaseActivity
import app.common.util.AppUtils
import app.model.sticker.StickerConfig
import com.kwai.mv.R.id as GarmeDorIds
import com.kwai.mv.R.layout as GarmeDorLayouts
import app.lib.main.garmedor.page.GarmeDorFragment
import app.lib.main.garmedor.presenter.GarmeDorDetailPresenter
import app.garmedor.edit.context.CallerContext

class GarmeDorActivity : BaseActivity() {
    private var wordsEffects: ArrayList<StickerConfig>? = null

    val mPresenter by lazy { GarmeDorDetailPresenter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra, or one that isn't an ArrayList, yields null here, and the activity
        // closes without setting any content.
        wordsEffects = intent?.getSerializableExtra("WORDS_EFFECTS") as? java.util.ArrayList<StickerConfig>
        if (wordsEffects == null) {
            finish()
            return
        }
        setContentView(GarmeDorLayouts.activity_word_effect)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the content lay out beneath the status bar.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        mPresenter.onCreatePresenter(window.decorView)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtils.hideSoftInput(window.decorView)
        mPresenter.destroy()
    }

    override fun onResume() {
        super.onResume()
        val callerContext = CallerContext(this)
        // The cast requires the container to hold a GarmeDorFragment by the time the activity
        // resumes. A new context is built and setData is called again on every resume.
        callerContext.garmeDorFragment =
                supportFragmentManager.findFragmentById(getContainerId()) as GarmeDorFragment
        mPresenter.setData(wordsEffects!!, callerContext)
    }

    override fun createFragment(): Fragment {
        return GarmeDorFragment.newInstance()
    }

    override fun getContainerId(): Int {
        return GarmeDorIds.container
    }

    override fun getPageName(): String {
        return "WordsEffect"
    }
}
