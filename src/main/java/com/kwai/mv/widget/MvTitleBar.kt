/*
 * Builds a title bar from custom XML attributes: a start image button, an end slot that is either
 * an image or a text button, and a title. Attributes are read into fields at construction. The
 * child views only exist after onFinishInflate inflates one of two layouts into this view, so the
 * setters must not be called before then.
 */
package com.kwai.mv.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.ResourceUtils as ResourceHelper
import base.common.app.titlebar.ViewOnClickListener

class MvTitleBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var startDrawable: Drawable? = null

    private var endDrawable: Drawable? = null

    private var endTitle: CharSequence? = null

    private var title: CharSequence? = null

    private var endTitleColor: Int = 0

    /**
     * Picks which of the two layouts onFinishInflate inflates; it is true when the attribute is
     * absent.
     */
    private var isSupportIntel = true

    init {
        val attr = context
                .obtainStyledAttributes(attrs, R.styleable.MvTitleBar)
        startDrawable = attr.getDrawable(R.styleable.MvTitleBar_mtbStartDrawable)
        endDrawable = attr.getDrawable(R.styleable.MvTitleBar_mtbEndDrawable)
        endTitle = attr.getString(R.styleable.MvTitleBar_mtbEndTitle)
        title = attr.getString(R.styleable.MvTitleBar_mtbTitle)
        isSupportIntel = attr.getBoolean(R.styleable.MvTitleBar_mtbIsSupportIntel, true)
        endTitleColor = attr.getColor(
                R.styleable.MvTitleBar_mtbEndTitleColor,
                ResourceHelper.getColor(R.color.color_ffffff))
        attr.recycle()
    }

    /**
     * Accessing these lateinit views before onFinishInflate throws
     * UninitializedPropertyAccessException. onFinishInflate runs only when the bar is inflated
     * from XML, so a bar created in code never gets them.
     */
    private lateinit var mStartView: StateImageView
    private lateinit var mEndView: StateImageView
    private lateinit var mEndTitleView: TextView
    private lateinit var mTitleView: TextView

    override fun onFinishInflate() {
        super.onFinishInflate()

        val layout = if (isSupportIntel) {
            R.layout.compat_layout_mv_title_bar
        } else {
            R.layout.layout_mv_title_bar
        }
        // attachToRoot is true, so the layout's views become children of this bar and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(layout, this, true)

        mStartView = findViewById(R.id.prev_button)
        mStartView.setImageDrawable(startDrawable)
        mStartView.setOnClickListener(ViewOnClickListener(this))

        mEndView = findViewById(R.id.next_button)
        mEndTitleView = findViewById(R.id.next_text_button)

        // A non-empty end title wins: the text button shows it with endDrawable as its background
        // and the image button is hidden. A null or empty title leaves the text button as the
        // layout set it and puts endDrawable on the image button instead.
        val endText = endTitle
        if (endText != null && endText.isNotEmpty()) {
            mEndTitleView.background = endDrawable
            mEndTitleView.text = endTitle
            mEndTitleView.visibility = View.VISIBLE
            mEndTitleView.setTextColor(endTitleColor)
            mEndView.visibility = View.GONE
        } else {
            mEndView.setImageDrawable(endDrawable)
        }

        mTitleView = findViewById(R.id.title_view)
        mTitleView.text = title
    }

    fun setStartViewClickListener(listener: View.OnClickListener) {
        mStartView.setOnClickListener(listener)
    }

    fun setStartViewVisible(visibility: Int) {
        mStartView.visibility = visibility
    }

    fun setStartViewDrawable(drawable: Drawable?) {
        mStartView.setImageDrawable(drawable)
    }

    /**
     * Only toggles the image button, not the end text button.
     */
    fun setEndViewVisible(visibility: Int) {
        mEndView.visibility = visibility
    }

    /**
     * Set on both end views because which one is showing depends on whether an end title was
     * given.
     */
    fun setEndViewClickListener(listener: View.OnClickListener) {
        mEndView.setOnClickListener(listener)
        mEndTitleView.setOnClickListener(listener)
    }

    fun setText(sequence: CharSequence?) {
        mTitleView.text = sequence
    }

    fun setTitle(s: String) {
        (findViewById<View>(R.id.title_view) as TextView).text = s
    }

}
