package com.kwai.mv.search.presenter

import com.kwai.mv.search.SearchActivity
import com.kwai.mv.search.recycler.SearchResultFragment
import com.kwai.mv.search.suggest.SearchSuggestFragment

/** What the search screen's presenter works on: the screen and its result and suggestion pages. */
class SearchPresenterBinder(
    val activity: SearchActivity,
    val resultFragment: SearchResultFragment,
    val suggestFragment: SearchSuggestFragment
)
