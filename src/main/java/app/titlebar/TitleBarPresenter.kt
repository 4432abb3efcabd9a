/*
 * Title bar presenter with a single TitleBarHolder child attached under the title_bar resource id.
 */
package app.titlebar

import app.common.ResourceIds
import app.videostream.model.TitleBarModel
import app.view.BasePresenter

class TitleBarPresenter : BasePresenter<Any, TitleBarModel>() {

    init {
        addChild(ResourceIds.title_bar, TitleBarHolder())
    }
}
