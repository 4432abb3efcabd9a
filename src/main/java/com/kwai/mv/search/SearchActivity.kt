/*
 * Search screen that hosts a suggestion fragment and a result fragment in two containers and hands
 * both to a presenter. Fragments the fragment manager already holds are reused, and only missing
 * ones are added, in one transaction; a newly added result fragment starts hidden. The presenter
 * is bound to the window's root view and destroyed in onDestroy.
 */
package com.kwai.mv.search

import android.os.Bundle
import app.AppConfig
import app.BaseActivity
import app.watermark.report.EventReporter
import com.kwai.mv.search.presenter.SearchDetailPresenter
import com.kwai.mv.search.presenter.SearchPresenterBinder
import com.kwai.mv.search.recycler.SearchResultFragment
import com.kwai.mv.search.suggest.SearchSuggestFragment
import com.kwai.mv.R.style as StyleIds
import com.kwai.mv.R.layout as LayoutIds
import com.kwai.mv.R.id as Ids

class SearchActivity : BaseActivity() {
    var suggestFragment: SearchSuggestFragment? = null
    var resultFragment: SearchResultFragment? = null
    /**
     * Created lazily on first access, which happens in onCreate.
     */
    val mPresenter by lazy {
        SearchDetailPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!AppConfig.isSkipFullScreenTheme) {
            setTheme(StyleIds.FullScreen)
        }
        setContentView(LayoutIds.activity_search)

        EventReporter.report(this)

        val transaction = supportFragmentManager.beginTransaction()

        // Looking up by container id finds fragments restored after recreation, so a second copy
        // is not added.
        suggestFragment =
            supportFragmentManager.findFragmentById(Ids.search_suggest_layout) as SearchSuggestFragment?
        if (suggestFragment == null) {
            suggestFragment = SearchSuggestFragment()
            transaction.add(
                Ids.search_suggest_layout,
                suggestFragment!!
            )
        }
        resultFragment =
            supportFragmentManager.findFragmentById(Ids.search_result_layout) as SearchResultFragment?
        if (resultFragment == null) {
            resultFragment = SearchResultFragment()
            transaction.add(
                Ids.search_result_layout,
                resultFragment as SearchResultFragment
            )
            transaction.hide(resultFragment!!)
        }
        transaction.commit()
        mPresenter.bindView(window.decorView)

        // The non-null assertions hold because each field was either found or created above.
        mPresenter.bind(Any(),
            SearchPresenterBinder(
                this,
                resultFragment!!,
                suggestFragment!!
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.destroy()
    }

    override fun getPageName(): String {
        return "SEARCH"
    }

}
