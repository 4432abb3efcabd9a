package app.mv.export.result

import app.mv.export.data.model.ExportHost
import app.mv.export.data.model.TemplateData
import app.view.BasePresenter
import com.kwai.mv.servermv.presenter.ServerMvPhotoUploadPresenter

/**
 * The server-made MV screen's presenters under one root: the photo upload, the picture preview,
 * the share buttons and the native ad. They share the screen's root view and are bound with the
 * same data and host.
 */
class PreviewPresenterGroup : BasePresenter<TemplateData, ExportHost>() {
    init {
        addPresenter(ServerMvPhotoUploadPresenter())
        addPresenter(PreviewPresenter())
        addPresenter(SharePresenter())
        addPresenter(ExportAdPresenter())
    }
}
