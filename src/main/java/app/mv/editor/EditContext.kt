package app.mv.editor

import com.kwai.mv.edit.BrileDexV2Activity
import com.kwai.mv.edit.EditParams
import com.kwai.mv.edit.player.EditPlayer

/**
 * What the edit screen's presenter is bound to once loading is done: the screen, the player that
 * plays the project built from the picked media, and the params the screen was opened with.
 * (The making session's log fields are com.kwai.mv.export.log.EditContext, in [EditParams.exportContext].)
 */
class EditContext(val activity: BrileDexV2Activity, val player: EditPlayer, val params: EditParams)
