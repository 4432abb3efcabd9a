package app.player.presenter

import android.view.View
import app.R
import app.player.listener.PlayerListener

/**
 * Shows the `loading_view` under the presenter's view from each bind (a new video starts loading)
 * until the player has prepared.
 */
abstract class PlayerStatePresenter<M, C> : BasePlayerPresenter<M, C>() {
    private var loadingView: View? = null

    override fun onCreate() {
        super.onCreate()
        loadingView = findViewById(R.id.loading_view)
    }

    override fun onBind(model: M, callerContext: C) {
        super.onBind(model, callerContext)
        loadingView?.visibility = View.VISIBLE
    }

    override fun createController(): PlayerListener? = object : PlayerListener {
        override fun onPrepared() {
            loadingView?.visibility = View.GONE
        }
    }
}
