package app.garmedor.edit.context

import app.core.mv.wordeffect.ui.WordEffectFragment
import com.kwai.mv.wordffect.GarmeDorActivity

class CallerContext(val activity: GarmeDorActivity) {

    /**
     * Must be assigned before the title bar's end click runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var garmeDorFragment: WordEffectFragment
}
