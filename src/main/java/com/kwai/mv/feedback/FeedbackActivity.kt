/*
 * Shows the feedback screen and binds a feedback presenter to the window's decor view, using a
 * bare Any() model and a callback tied to this activity. The presenter is released on destroy.
 */
package com.kwai.mv.feedback

import android.os.Bundle
import app.AppConfig
import app.BaseActivity
import app.watermark.report.EventReporter
import com.kwai.mv.feedback.presenter.FeedbackCallback
import com.kwai.mv.feedback.presenter.FeedbackDetailPresenter

class FeedbackActivity : BaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Unless a custom theme is configured, the full-screen theme is set before setContentView so
    // the inflated layout uses it.
    if (!AppConfig.isCustomTheme) {
      setTheme(R.style.FullScreen)
    }
    setContentView(R.layout.activity_feedback)
    EventReporter.trackPage(this)

    val callback = FeedbackCallback(this)
    mPresenter.setRootView(window.decorView)
    mPresenter.bind(Any(), callback)
  }

  override fun onDestroy() {
    super.onDestroy()
    mPresenter.release()
  }

  override fun pageName(): String {
    return "FEEDBACK"
  }

  val mPresenter by lazy { FeedbackDetailPresenter() }
}
