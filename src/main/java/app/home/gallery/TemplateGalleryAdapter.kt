/*
 * Feeds the template gallery by presenting the real list ten thousand times over, so it can scroll
 * as if endless. Each adapter position maps back to a real one with a modulo. Rows inflate
 * item_gallery_mv_template and bind through LibraryPresenterGroup.
 */
package app.home.gallery

import android.view.View
import android.view.ViewGroup
import app.common.util.AppUtils
import app.exposure.ExposureCallback
import app.home.R
import app.library.presenter.LibraryPresenterGroup
import app.model.MvTemplate
import e.a.a.t1.recycler.adapter.BaseRecyclerAdapter
import e.a.a.t1.recycler.adapter.RecyclerPresenter

class TemplateGalleryAdapter : BaseRecyclerAdapter<MvTemplate>(), ExposureCallback {
    override fun createView(parent: ViewGroup, viewType: Int): View {
        return AppUtils.inflateView(parent, R.layout.item_gallery_mv_template)
    }

    override fun createPresenter(viewType: Int): RecyclerPresenter<MvTemplate> {
        return LibraryPresenterGroup()
    }

    override fun getItem(position: Int): MvTemplate {
        // getItem maps through toRealPosition, so every repeated copy reads the underlying item.
        return super.getItem(toRealPosition(position))
    }

    override fun toRealPosition(position: Int): Int {
        // With 4 templates, position 10001 maps to 10001 % 4 = 1.
        return position % super.getItemCount()
    }

    // The items are repeated so the gallery can be scrolled as if it were endless
    override fun getItemCount(): Int {
        return super.getItemCount() * 10000
    }
}
