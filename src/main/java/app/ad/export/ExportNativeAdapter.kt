/*
 * Presenter whose only setup step adds a new ExportAdFragment through addPresenter(0, ...).
 */
package app.ad.export

import app.export.ad.event.ExportActivityHolder
import app.view.BasePresenter

class ExportNativeAdapter : BasePresenter<Any, ExportActivityHolder>() {
  init{
    addPresenter(0, ExportAdFragment())
  }
}
