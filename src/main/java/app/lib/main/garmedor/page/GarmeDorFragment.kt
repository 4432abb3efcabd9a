/*
 * Lists the editable texts of a word-effect template and can fill them with random quotes.
 * WordListLoader turns the StickerConfig list from the activity's intent into numbered WordModel
 * rows, and WordListAdapter shows each row through WordItemDelegate. requestRandomWords fetches
 * the catalogs, picks one, loads its quotes and writes them into the loaded rows on the main
 * thread. The one disposable it keeps in randomWords serves both to block overlapping requests and
 * to be cancelled in onDestroyView.
 */
package app.lib.main.garmedor.page

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.AppUtils
import app.core.main.wordeffect.model.WordModel
import app.fragment.list.BaseRecyclerFragment
import app.model.sticker.StickerConfig
import app.net.api.ApiClient
import app.net.model.CatalogMapper
import app.net.retrofit.RxSchedulers
import app.ui.recycler.page.ListDataSourceBase
import com.kwai.mv.R
import e.a.a.q3.words.item.WordItemDelegate
import e.a.a.t1.recycler.adapter.BaseRecyclerAdapter
import e.a.a.t1.recycler.adapter.RecyclerPresenter
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * The word-effect editor's list: one editable row per text of the template (the stickers the
 * activity was started with that carry a text), numbered from 1.
 */
class GarmeDorFragment : BaseRecyclerFragment<WordModel>() {

    /**
     * Holds the latest random-word request. It is null before the first one and disposed once that
     * request ends or is cancelled.
     */
    private var randomWords: Disposable? = null

    /** The view the list scrolls in. */
    val scrollContainer: View?
        get() = recyclerView

    override fun createPageList(): WordListLoader {
        @Suppress("UNCHECKED_CAST")
        val stickers = activity?.intent?.getSerializableExtra("WORDS_EFFECTS") as? ArrayList<StickerConfig>
        return WordListLoader(stickers ?: ArrayList())
    }

    override fun createAdapter(): BaseRecyclerAdapter<WordModel> = WordListAdapter()

    override fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(context)

    /**
     * Every row comes from the intent in one request, so there are no further pages to load.
     */
    override fun isLoadMoreEnabled(): Boolean = false

    /**
     * Fills every text with a quote picked at random from a random quote catalog. A tap while a
     * request runs does nothing; a failed request leaves the texts as they are.
     */
    fun requestRandomWords() {
        // Lets the request through when none has started (null) or the last one has finished,
        // since a lambda subscriber counts as disposed after completing or failing.
        if (randomWords?.isDisposed == false) return
        val api = ApiClient.getInstance()
        randomWords = api.getCatalogs()
            .flatMap { catalogs ->
                val catalog = catalogs.items.randomOrNull()
                // With no catalogs, Observable.empty completes without emitting, so subscribe's
                // success lambda never runs and the texts stay as they are.
                if (catalog == null) Observable.empty() else api.getQuotes(catalog.id, 0, 20)
            }
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe({ result ->
                val quotes = result.items.filter { !it.mText.isNullOrEmpty() }.shuffled()
                if (quotes.isEmpty()) return@subscribe
                // The rows are edited in place, so the adapter's existing items see the new text.
                val words = pageList?.items ?: return@subscribe
                // Quotes are reused in a cycle when there are fewer quotes than rows. For example,
                // 5 rows and 2 quotes get quotes 0, 1, 0, 1, 0.
                words.forEachIndexed { index, word ->
                    word.text = quotes[index % quotes.size].mText
                    word.hasContent = word.text.isNotEmpty()
                }
                originAdapter?.notifyDataSetChanged()
            }, { it.printStackTrace() })
    }

    override fun onDestroyView() {
        // Disposing first keeps a late response from touching the adapter of a destroyed view.
        randomWords?.dispose()
        super.onDestroyView()
    }

    class WordListLoader(private val stickers: List<StickerConfig>) : ListDataSourceBase<WordModel>() {
        override fun createRequest(): Observable<CatalogMapper<WordModel>> {
            // fromCallable builds the rows only when the list subscribes.
            return Observable.fromCallable {
                // Numbering counts only the kept stickers: for stickers [text, image, text], the
                // rows are numbered 1 and 2.
                val words = stickers.filter { it.textItem != null && it.textItem.isText }
                    .mapIndexed { index, sticker -> WordModel(sticker.effectName, sticker.textItem, null, index + 1) }
                CatalogMapper<WordModel>().apply { setItems(words) }
            }
        }
    }

    class WordListAdapter : BaseRecyclerAdapter<WordModel>() {
        override fun createView(parent: ViewGroup, viewType: Int): View =
            AppUtils.inflate(parent, R.layout.item_word_effect)

        override fun createPresenter(viewType: Int): RecyclerPresenter<WordModel> = WordItemDelegate(1)
    }

    companion object {
        fun newInstance(): GarmeDorFragment = GarmeDorFragment()
    }
}
