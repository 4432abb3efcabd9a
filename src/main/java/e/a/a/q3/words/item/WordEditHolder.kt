/*
 * Edits a word item's text and rejects any change that would not fit the sticker's text box. After
 * each change, the watcher stores the text in the model, lays the text out with a
 * TextImageRenderer built from the sticker, and compares the result with the box height and the
 * item's maxLineCount. A change that fails is replaced with the last accepted text. An accepted
 * change updates hasContent and posts whether every item has content. bind loads the model text
 * with the watcher muted.
 */
package e.a.a.q3.words.item

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import essay.config.EssayContent
import essay.view.text.EssayTextView
import app.common.util.lazyView
import app.music.lyric.TextImageRenderer
import e.a.a.t1.recycler.adapter.ItemViewHolder as RecyclerAdapter
import e.a.a.t1.recycler.adapter.RecyclerPresenter
import app.core.main.wordeffect.R
import app.core.main.wordeffect.event.EndViewVisibilityEvent
import app.core.main.wordeffect.model.WordModel
import app.core.main.wordeffect.stats.WordEffectStats
import org.greenrobot.eventbus.EventBus

class WordEditHolder : RecyclerPresenter<Any>() {
    private val wordEditTextLazy = lazyView<EditText>(R.id.edit_words_input)
    /**
     * True only while bind sets the text, so loading a model's text does not pass through the
     * watcher.
     */
    private var suppressWatcher = false
    /**
     * Created once, from the sticker of the model bound at the first edit, and reused for later
     * edits.
     */
    private var measurer: TextImageRenderer? = null
    /**
     * The last text that passed the checks; a failed edit falls back to it.
     */
    private var lastText: String = ""
    override fun init() {
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (suppressWatcher) {
                    return
                }
                (model as WordModel?)?.text = s.toString()
                val model = model as WordModel?
                if (model != null && !model.hasContent) {
                    WordEffectStats.reportWordEdit()
                }
                // This also ends the pass started by setText(lastText) in a rejected edit, since
                // that text equals lastText.
                if (s.toString() == lastText) return
                if (measurer == null) {
                    measurer = TextImageRenderer((model as WordModel?)!!.sticker)
                }
                var currentHeight = 0
                val text = s.toString()
                val renderer = measurer!!
                if (renderer.composition == null) {
                    renderer.composition = renderer.buildComposition()
                }
                // The renderer takes a root content node whose single child holds the text.
                val content = EssayContent(text)
                val root = EssayContent("")
                root.mChildren = ArrayList()
                root.mChildren.add(content)
                renderer.composition.setContent(root)
                val textInfo = renderer.textInfo
                var originWidth = textInfo.textWidth
                var originHeight = textInfo.textHeight
                // Orientation 1 swaps the text box's width and height
                if (textInfo.textOrientation == 1) {
                    val tmpWidth = originWidth
                    originWidth = originHeight
                    originHeight = tmpWidth
                }
                val essayTextView = renderer.composition.getChildAt(0) as EssayTextView
                val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    originWidth,
                    View.MeasureSpec.EXACTLY
                )
                val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    originHeight,
                    View.MeasureSpec.EXACTLY
                )
                // EXACTLY makes the composition take the box size, so the line count reflects
                // wrapping at that width.
                renderer.composition.measure(widthMeasureSpec, heightMeasureSpec)
                renderer.composition.layout(
                    0, 0,
                    originWidth, originHeight
                )
                val lineHeight = essayTextView.lineHeight
                val lineCount = essayTextView.lineCount
                currentHeight = lineHeight * lineCount
                currentHeight += essayTextView.paddingTop
                currentHeight += essayTextView.paddingBottom
                // Example: a line height of 40, 3 lines and padding of 10 and 10 give 140; in a
                // 120 px box that counts as overflow.
                val isOverflow = currentHeight > originHeight
                // The character count with line breaks removed, e.g. "ab\ncd" gives 4.
                val charCount = s.toString().replace("(\r\n|\r|\n|\n\r)".toRegex(), "").length
                val isLengthExceed = charCount > (model as WordModel).maxLineCount
                if (isOverflow || isLengthExceed) {
                    // setText runs this watcher again; that pass stores lastText in the model and
                    // returns at the equality check.
                    mWordEditText.setText(lastText)
                    mWordEditText.setSelection(lastText.length)
                } else {
                    lastText = s.toString()
                    (model as WordModel?)?.hasContent = !(s != null && s.isEmpty())
                    // The title bar's done and the random-word button show only while every text
                    // of the list has content.
                    EventBus.getDefault().post(EndViewVisibilityEvent(
                        callerContext.itemModel.items.all { (it as WordModel).hasContent }))
                }
            }
        }
        mWordEditText.addTextChangedListener(textWatcher)
    }

    /**
     * The view holder is marked not recyclable, so this holder's watcher, renderer and lastText
     * stay tied to one item.
     */
    override fun bind(model: Any?, context: RecyclerAdapter.HolderContext?) {
        model as WordModel
        val holder = (context as RecyclerAdapter.HolderContext).holder
        holder?.setIsRecyclable(false)
        val text = model.text
        suppressWatcher = true
        // Setting lastText first makes the bound text the baseline that later edits fall back to.
        lastText = text
        mWordEditText.setText(lastText)
        mWordEditText.setSelection(lastText.length)
        suppressWatcher = false
    }

    val mWordEditText by wordEditTextLazy
}
