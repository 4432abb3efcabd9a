/*
 * A search bar that keeps a trimmed copy of the typed text, shows a clear button only while that
 * copy is non-empty, and notifies registered listeners on back, search and clear. Child views are
 * looked up lazily and wired in onFinishInflate. After that, text changes flow through
 * afterTextChanged into keyword, and the keyboard's search action publishes keyword to every
 * listener. The companion functions let click handlers outside the class fire the back and clear
 * notifications.
 */
package com.kwai.widget

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.util.AppUtils
import app.res2.ViewIds

class SearchLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle), TextView.OnEditorActionListener, TextWatcher {

    /**
     * Lazy lookup defers findViewById until first use, which must come after the children are
     * inflated. onFinishInflate is the first reader.
     */
    private val mBackView: View by lazy { findViewById<View>(ViewIds.search_back_view) }
    private val mEditTextView: BackPressedEditText by lazy {
        findViewById<BackPressedEditText>(
            ViewIds.search_edit_text
        )
    }
    private val mClearView: View by lazy { findViewById<View>(ViewIds.search_clear_view) }

    private var keyword: String? = null

    interface SearchListener {
        fun onBack()
        fun onSearch(key: String?)
        fun onClear()
    }

    private val mSearchListeners: MutableList<SearchListener> by lazy { ArrayList<SearchListener>() }

    /**
     * Makes the layout itself focusable, so focus has somewhere to go when hideKeyboard clears it
     * from the edit text.
     */
    init {
        isFocusable = true
        isFocusableInTouchMode = true
    }

    fun addSearchListener(listener: SearchListener) {
        mSearchListeners.add(listener)
    }

    override fun beforeTextChanged(string: CharSequence?, from: Int, i1: Int, i2: Int) {}

    override fun onTextChanged(string: CharSequence?, from: Int, i1: Int, i2: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        // Strips leading and trailing space characters (only ' ', not tabs or newlines) by walking
        // start forward, then end backward. Example: "  ab " ends with start 2 and end 3, giving
        // "ab". Empty text leaves end at -1 and all-space text leaves start past end, and both
        // give an empty keyword.
        var filter: String? = editable?.toString() ?: ""
        var start = 0
        var end = filter!!.length - 1
        var isStart = false
        do {
            if (start <= end) {
                val keyIsSpace: Boolean = filter[if (isStart) end else start] == ' '
                if (isStart) {
                    if (keyIsSpace) end-- else break
                } else {
                    if (keyIsSpace) start++ else isStart = true
                }
            } else break

        } while (true)

        // Text with nothing to trim is kept as is. Otherwise the inclusive start..end range is cut
        // out.
        if (start == 0 && end == filter!!.length - 1) {

        } else {
            filter = filter.subSequence(start, end + 1).toString()
        }
        keyword = filter
        // The clear button is visible only while the trimmed keyword is non-empty.
        mClearView.visibility = if (TextUtils.isEmpty(keyword)) GONE else VISIBLE
    }

    fun showKeyboard() {
        mEditTextView.requestFocus()
        AppUtils.showSoftInput(mEditTextView, 0)
    }

    fun hideKeyboard() {
        mEditTextView.clearFocus()
        AppUtils.hideSoftInput(mEditTextView)
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            val searchText = keyword
            // An empty keyword still returns true, which consumes the search action without
            // notifying anyone.
            if (!TextUtils.isEmpty(searchText)) {
                keyword = searchText
                // Writing the trimmed text back runs afterTextChanged again, which leaves keyword
                // the same. The cursor then moves to the end.
                mEditTextView.setText(searchText)
                mEditTextView.setSelection(mEditTextView.text.length)
                // The cast requires this layout to sit in an Activity context.
                AppUtils.hideSoftInputOf(context as Activity)

                for (listener in mSearchListeners) {
                    listener.onSearch(searchText)
                }
            }
            return true
        }
        return false
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        mBackView.setOnClickListener(SearchClickListener(0, this))
        mEditTextView.setOnEditorActionListener(this)
        mEditTextView.addTextChangedListener(this)
        mEditTextView.setOnBackPressedListener(object : BackPressedEditText.OnBackPressedListener {
            override fun onBackPressed() {
                hideKeyboard()
            }
        })

        // Starts hidden because no text has been typed yet.
        mClearView.visibility = GONE
        mClearView.setOnClickListener(SearchClickListener(1, this))
    }

    companion object {

        @JvmStatic
        fun notifyBackClicked(layout: SearchLayout) {
            for (listener in layout.mSearchListeners) {
                listener.onBack()
            }
        }

        @JvmStatic
        fun clearInput(layout: SearchLayout) {
            layout.mClearView.visibility = GONE
            // Setting empty text also runs afterTextChanged, which resets keyword to empty before
            // listeners hear onClear.
            layout.mEditTextView.setText("")
            for (listener in layout.mSearchListeners) {
                listener.onClear()
            }
        }
    }
}
