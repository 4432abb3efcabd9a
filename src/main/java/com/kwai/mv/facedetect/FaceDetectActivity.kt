/*
 * Opens the face-detect screen for one template. It reads the MvTemplate and EditContext extras
 * and closes at once if either is missing. Otherwise it hands both to a presenter group built on
 * the root view. The presenter is created lazily and destroyed with the activity.
 */
package com.kwai.mv.facedetect

import android.os.Bundle
import app.BaseActivity
import com.kwai.mv.export.log.EditContext
import app.facedetect.model.FaceDetectParams
import app.facedetect.presenter.FaceDetectActivityHolder
import app.facedetect.presenter.FaceDetectPresenterGroup as FaceDetectDetailPresenter
import app.model.MvTemplate

class FaceDetectActivity : BaseActivity() {

  private var model: MvTemplate? = null

  private var editContext: EditContext? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_face_detect_layout)
    val bundle = intent
    model = bundle.getSerializableExtra("KEY_MODEL") as? MvTemplate
    if (model == null) {
      finish()
      return
    }
    // A failure while reading the parcelable is printed and leaves editContext null, which then
    // closes the screen.
    try {
      editContext = intent.getParcelableExtra("KEY_EDITCONTEXT")
    } catch (e: Exception) {
      e.printStackTrace()
    }
    if (editContext == null) {
      finish()
      return
    }
    mPresenter.create(findViewById(R.id.root_view))
    mPresenter.bind(FaceDetectParams(model!!, editContext!!), FaceDetectActivityHolder(this))
  }

  override fun onDestroy() {
    super.onDestroy()
    mPresenter.destroy()
  }

  override fun pageName(): String {
    return "ZAO_TAKE_PHOTO"
  }

  val mPresenter by lazy { FaceDetectDetailPresenter() }
}
