package app.mv.export.result

import app.mv.export.data.model.ExportHost
import app.mv.export.data.model.TemplateData
import app.view.BasePresenter

/**
 * The export screen's presenters under one root: the picture preview, the share buttons and the
 * native ad. They share the screen's root view and are bound with the same data and host.
 */
class PreviewPresenterGroup : BasePresenter<TemplateData, ExportHost>() {
    init {
        addPresenter(PreviewPresenter())
        addPresenter(SharePresenter())
        addPresenter(ExportAdPresenter())
    }
}
