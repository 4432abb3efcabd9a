/*
 * Runs the search screen by swapping two fragments in one activity. search() stores the keyword,
 * hides the keyboard, hides the suggestion page, shows the result page and then asks it to search.
 * showSuggestions() swaps the pages back and reloads the history. A typed search and a tapped
 * history keyword both go through the same search(), so both are recorded the same way.
 */
package com.kwai.mv.search.presenter

import app.common.util.AppUtils
import app.view.BasePresenter
import com.kwai.mv.R.id as Ids
import com.kwai.mv.search.suggest.SearchHistory
import com.kwai.widget.SearchLayout

/**
 * The search screen: a keyword typed or picked from the history is searched and its results
 * shown; clearing the field goes back to the history, back closes the screen.
 */
class SearchDetailPresenter : BasePresenter<Any, SearchPresenterBinder>() {

    private val searchLayout: SearchLayout by AppUtils.lazyView(this, Ids.search_layout)

    override fun onBind(model: Any, binder: SearchPresenterBinder) {
        binder.suggestFragment.onKeywordClick = { keyword -> search(binder, keyword) }
        searchLayout.addSearchListener(object : SearchLayout.SearchListener {
            override fun onBack() {
                binder.activity.finish()
            }

            override fun onSearch(key: String?) {
                // A null or empty key is ignored, so an empty search neither stores history nor
                // leaves the suggestions.
                if (!key.isNullOrEmpty()) {
                    search(binder, key)
                }
            }

            override fun onClear() {
                showSuggestions(binder)
            }
        })
        // The screen opens on the history with the keyboard up, before any search has run.
        showSuggestions(binder)
        searchLayout.showKeyboard()
    }

    private fun search(binder: SearchPresenterBinder, keyword: String) {
        // Stored before the pages swap, so the next showSuggestions lists this keyword first.
        SearchHistory.add(keyword)
        searchLayout.hideKeyboard()
        binder.activity.supportFragmentManager.beginTransaction()
            .hide(binder.suggestFragment)
            .show(binder.resultFragment)
            .commitAllowingStateLoss()
        binder.resultFragment.search(keyword)
    }

    private fun showSuggestions(binder: SearchPresenterBinder) {
        binder.activity.supportFragmentManager.beginTransaction()
            .hide(binder.resultFragment)
            .show(binder.suggestFragment)
            .commitAllowingStateLoss()
        binder.suggestFragment.showHistory()
    }
}
