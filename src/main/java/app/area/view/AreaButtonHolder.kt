/*
 * Handles a tap on an area row. An area with no sub-areas is a final choice and goes back to the
 * home screen carrying that area, while any other area opens a further chooser for its sub-areas.
 */
package app.area.view

import android.content.Intent
import app.base.BaseFragment
import com.kwai.mv.area.AreaChooserActivity
import com.kwai.mv.indiaarea.AreaModel
import app.home.HomeUriProvider
import app.home.HomeUriProviderKey
import e.a.a.t1.recycler.adapter.RecyclerPresenter
import app.service.ServiceLocator

class AreaButtonHolder : RecyclerPresenter<AreaModel>() {
    override fun setupClick() {
        itemView.setOnClickListener {
            model?.let { item ->
                val activity = getFragment<BaseFragment>().activity!!
                // A null list and an empty list both count as a final choice.
                if (item.subAreas.isNullOrEmpty()) {
                    val intent = (ServiceLocator.get(HomeUriProviderKey::class.java) as HomeUriProvider)
                        .provideHomeUri(activity, null)
                    // CLEAR_TOP with SINGLE_TOP brings back a running home activity instead of
                    // stacking a new one, so it receives the area as a new intent.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.putExtra("key_area", item)
                    activity.startActivity(intent)
                    // Finishing the chooser keeps it off the back stack after the pick.
                    activity.finish()
                } else {
                    val intent = Intent(activity, AreaChooserActivity::class.java)
                    intent.putExtra("key_area", item)
                    activity.startActivity(intent)
                }
            }
        }
    }
}
