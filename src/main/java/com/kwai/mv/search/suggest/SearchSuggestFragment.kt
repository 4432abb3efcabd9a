/*
 * Shows one text row per stored keyword under a title; a tap passes that keyword to
 * onKeywordClick. The rows are rebuilt from SearchHistory when the view is created and on each
 * later showHistory call.
 */
package com.kwai.mv.search.suggest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.kwai.mv.R.id as Ids
import com.kwai.mv.R.layout as LayoutIds

/** The search screen's suggestions: the keywords searched before; a tap searches one again. */
class SearchSuggestFragment : Fragment() {

    var onKeywordClick: ((String) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.fragment_search_suggest, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showHistory()
    }

    /** Lists the stored keywords again; the title is hidden while there are none. */
    fun showHistory() {
        // With no view yet, or after it is gone, there is nothing to fill; onViewCreated fills it
        // later.
        val root = view ?: return
        val list = root.findViewById<LinearLayout>(Ids.search_history_list)
        val history = SearchHistory.get()
        root.findViewById<View>(Ids.search_history_title).visibility =
            if (history.isEmpty()) View.GONE else View.VISIBLE
        // Old rows go first, so repeated calls don't stack duplicate rows.
        list.removeAllViews()
        val inflater = LayoutInflater.from(root.context)
        for (keyword in history) {
            val item = inflater.inflate(LayoutIds.item_search_history, list, false) as TextView
            item.text = keyword
            // The callback is read at tap time, so while it is null a tap does nothing.
            item.setOnClickListener { onKeywordClick?.invoke(keyword) }
            list.addView(item)
        }
    }
}
