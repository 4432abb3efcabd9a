/*
 * Closes the export screen on click, first opening the home route when the template data asks for
 * it.
 */
package app.mv.export.result

import android.view.View
import app.mv.export.data.model.TemplateData
import app.router.Router
import com.kwai.mv.servermv.presenter.ServerMvPhotoUploadPresenter

internal class CloseClickListener(
    private val presenter: ServerMvPhotoUploadPresenter,
    private val data: TemplateData
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (data.routeOnClose) {
            Router.open(Router.HOME)
        }
        // This runs after the optional route, so home is opened before this activity finishes.
        presenter.callerContext!!.activity.finish()
    }
}
