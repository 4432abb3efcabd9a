/*
 * Starts the presenter's upload again each time the view is tapped.
 */
package app.mv.export.result

import android.view.View
import com.kwai.mv.servermv.presenter.ServerMvPhotoUploadPresenter

internal class RetryClickListener(
    private val presenter: ServerMvPhotoUploadPresenter
) : View.OnClickListener {
    override fun onClick(v: View?) {
        presenter.upload()
    }
}
