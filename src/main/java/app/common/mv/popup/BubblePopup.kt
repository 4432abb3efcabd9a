package app.common.mv.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.kwai.mv.R.layout as LayoutIds

/**
 * A guide bubble shown above [anchorView], [offsetY] pixels higher, with a title ([text] in
 * [textColor]) and an optional [extraView]. The caller binds [bubbleLayout] and [titleView] from
 * the content view; a tap on the content closes it.
 */
class BubblePopup(val context: Context) : PopupWindow(
    LayoutInflater.from(context).inflate(LayoutIds.popup_bubble_guide, null),
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT
) {
    var anchorView: View? = null
    var text: CharSequence? = null
    var offsetY: Int = 0
    var textColor: Int = Color.WHITE
    var extraView: View? = null
    lateinit var bubbleLayout: ViewGroup
    lateinit var titleView: TextView

    init {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
    }

    fun onContentClick(view: View) {
        dismiss()
    }

    /** Shows the bubble centred above the anchor; without an anchor nothing shows. */
    fun show() {
        val anchor = anchorView ?: return
        extraView?.let { if (it.parent == null) bubbleLayout.addView(it) }
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        val x = location[0] + (anchor.width - contentView.measuredWidth) / 2
        val y = location[1] - contentView.measuredHeight - offsetY
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)
    }
}
