/*
 * Turns gallery layout manager callbacks into EventBus posts. Selection and deselection become an
 * ItemFocusEvent with true or false, and scale changes become an ItemScaleEvent carrying the view
 * and scale.
 */
package app.home.gallery

import android.view.View
import app.home.gallery.event.ItemFocusEvent
import app.home.gallery.event.ItemScaleEvent
import com.kwai.mv.home.gallery.GalleryLayoutManager
import org.greenrobot.eventbus.EventBus

class GalleryScrollListener : GalleryLayoutManager.OnItemScaleListener {
    override fun onItemSelected(view: View) {
        EventBus.getDefault().post(ItemFocusEvent(view, true))
    }

    override fun onItemDeselected(view: View) {
        EventBus.getDefault().post(ItemFocusEvent(view, false))
    }

    override fun onItemScale(view: View, scale: Float) {
        EventBus.getDefault().post(ItemScaleEvent(view, scale))
    }
}
