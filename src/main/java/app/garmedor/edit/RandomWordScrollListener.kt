/*
 * On each list scroll, records dy on the holder, shows the button at the bottom, and hides it
 * elsewhere while the keyboard is up.
 */
package app.garmedor.edit

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RandomWordScrollListener(private val owner: RandomWordHolder) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Must be stored before isAtBottom is read, because that getter returns false for a zero
        // offset.
        owner.scrollOffset = dy
        if (owner.isAtBottom) {
            owner.mRandomWordGetterImageView.visibility = View.VISIBLE
        } else {
            if (owner.keyboardVisible) {
                owner.mRandomWordGetterImageView.visibility = View.INVISIBLE
            }
        }
    }
}
