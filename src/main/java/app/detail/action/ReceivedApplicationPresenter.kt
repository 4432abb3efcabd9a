/*
 * Wires the bottom-left button layout to FeatureMeController through
 * ReceivedApplicationClickListener and makes the layout visible on start.
 */
package app.detail.action

import android.view.View
import android.widget.TextView
import app.common.util.lazyView
import app.detail.R
import app.detail.context.DetailContext
import app.event.subscribe.FeatureMeController
import app.feed.FeedItemModel
import app.view.BasePresenter

class ReceivedApplicationPresenter : BasePresenter<FeedItemModel, DetailContext>() {
    private val bottomButtonLayout by lazyView<View>(R.id.left_bottom_btn_layout)
    /**
     * Public so the click listener can hand it to the controller.
     */
    val receivedApplicationView by lazyView<TextView>(R.id.received_application_view)

    override fun onBind(model: FeedItemModel, detailCtx: DetailContext) {
        // A new controller and listener are made on every bind, replacing the earlier listener so
        // that clicks use the latest model.
        val handler = FeatureMeController()
        bottomButtonLayout.setOnClickListener(
            ReceivedApplicationClickListener(
                this,
                handler,
                model,
                detailCtx
            )
        )
    }

    override fun onStart() {
        bottomButtonLayout.visibility = View.VISIBLE
    }

}
