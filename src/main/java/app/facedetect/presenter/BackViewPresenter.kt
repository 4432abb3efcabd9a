/*
 * Binds the back button so that a tap finishes the face-detection activity in the bound holder.
 */
package app.facedetect.presenter

import android.widget.ImageView
import app.common.util.AppUtils
import app.facedetect.R
import app.facedetect.model.FaceDetectParams
import app.view.BasePresenter

class BackViewPresenter : BasePresenter<FaceDetectParams, FaceDetectActivityHolder>() {

    private val backView: ImageView by AppUtils.lazyView(this, R.id.back_view)


    override fun onBind(model: FaceDetectParams, context: FaceDetectActivityHolder) {

        // Each bind sets a new listener, which replaces any earlier one on the view.
        backView.setOnClickListener(BackClickListener(context))
    }

}
