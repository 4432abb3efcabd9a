package app.common.mv.edit.page

import app.mv.EditConfig
import com.kwai.mv.activity.BrileDexActivity
import com.kwai.mv.export.log.EditContext

/** What the edit page's helper works on: the screen, its edit state and its log context. */
class PageEnvironment(
    val activity: BrileDexActivity,
    val editConfig: EditConfig,
    val editContext: EditContext
)
