/*
 * Holds the host activity and a fragment that must be assigned before it is read.
 */
package app.garmedor.edit.context

import app.lib.main.garmedor.page.GarmeDorFragment as WordEffectFragment
import com.kwai.mv.wordffect.GarmeDorActivity

class CallerContext(val activity: GarmeDorActivity) {

    lateinit var garmeDorFragment: WordEffectFragment
}
