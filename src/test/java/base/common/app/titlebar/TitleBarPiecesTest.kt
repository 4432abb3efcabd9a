/*
 * Checks three small pieces on their own: the back listener finishes the activity its view was
 * made in, SelectorDrawable switches drawables on the selected state, and TintDrawable built
 * stateful halves its alpha while pressed.
 */
package base.common.app.titlebar

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import app.drawable.SelectorDrawable
import app.drawable.TintDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The pieces MvTitleBar and StateImageView are built from. */
@RunWith(RobolectricTestRunner::class)
class TitleBarPiecesTest {

    @Test
    fun backButtonGoesBackInItsActivity() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bar = View(activity)
        assertFalse(activity.isFinishing)
        ViewOnClickListener(bar).onClick(bar)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun selectorShowsTheSecondDrawableWhenSelected() {
        val normal = ColorDrawable(1)
        val selected = ColorDrawable(2)
        val selector = SelectorDrawable(normal, selected)
        // An empty state array is the unselected state, so the first drawable shows.
        selector.state = intArrayOf()
        assertSame(normal, selector.current)
        selector.state = intArrayOf(android.R.attr.state_selected)
        assertSame(selected, selector.current)
    }

    @Test
    fun wrappedIconIsHalfTransparentOnlyWhilePressed() {
        val icon = TintDrawable(ColorDrawable(0xFF00FF00.toInt()), 0, true)
        assertTrue(icon.isStateful)
        icon.state = intArrayOf(android.R.attr.state_pressed)
        // 128 of 255 is the half alpha; clearing the state brings it back to a full 255.
        assertEquals(128, icon.alpha)
        icon.state = intArrayOf()
        assertEquals(255, icon.alpha)
        // Built with false, the drawable is not stateful and so would not respond to being
        // pressed.
        assertFalse(TintDrawable(ColorDrawable(0), 0, false).isStateful)
    }
}
