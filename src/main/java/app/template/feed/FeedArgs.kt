package app.template.feed

import android.os.Bundle

/**
 * The arguments of a template feed page: the id of the category tab it lists, under the key the
 * library's feed pages read.
 */
object FeedArgs {

    const val KEY_TAB_ID = "key_tab_id"

    fun bundleFor(tabId: Int): Bundle = Bundle().apply {
        putLong(KEY_TAB_ID, tabId.toLong())
    }
}
