package app.mv.editor

import app.model.MvTemplate
import app.view.BasePresenter
import com.kwai.mv.R
import com.kwai.mv.edit.player.widget.EditTextureView

/**
 * The MV editor v2 page (fragment_mv_edit): once the clip's player is loaded, it starts the player
 * and shows it in the page's texture view; on destroy it takes the player off the view and
 * releases it.
 */
class EditPresenter : BasePresenter<MvTemplate, EditContext>() {

    private var textureView: EditTextureView? = null
    private var editContext: EditContext? = null

    override fun onBind(template: MvTemplate?, context: EditContext?) {
        val ctx = context ?: return
        editContext = ctx
        // The player must exist before the view takes it: attach reads the player's current
        // preview player.
        ctx.player.start()
        val view = findViewById<EditTextureView>(R.id.texture_view)
        view.attach(ctx.player, ctx.activity)
        textureView = view
    }

    override fun onDestroy() {
        textureView?.detachPlayer()
        textureView = null
        editContext?.player?.dispose()
        editContext = null
    }
}
