/*
 * Drops media paths that are invalid or point to empty files. It fails when none remain, otherwise
 * it builds an editor project and a player from the rest. These are returned with the activity and
 * params as an EditContext.
 */
package app.mv

import common.util.CommonUtils
import app.mv.editor.EditContext
import com.kwai.mv.edit.EditParams
import com.kwai.mv.edit.BrileDexV2Activity
import com.kwai.mv.edit.player.EditPlayer
import com.kwai.video.editorsdk2.EditorSdk2Utils
import java.io.File
import org.apache.commons.io.FileUtils
import java.util.UUID
import java.util.concurrent.Callable

/**
 * Built by BrileDexFragment and run on the io scheduler. It builds the player context that is later
 * bound on the main thread.
 */
internal class LoadEditPlayerTask(private val fragment: BrileDexFragment, private val params: EditParams, private val activity: BrileDexV2Activity) : Callable<EditContext> {

    @Throws(Exception::class)
    override fun call(): EditContext {
        // Native setup runs before any SDK call below, on this same thread.
        BrileDexFragment.prepareNativeEffects(fragment)

        val mediaPaths = ArrayList<String>()

        for (path in params.mediaPaths) {
            // Example: of three paths where one file is zero bytes, two reach the project.
            if (CommonUtils.isValidPath(path) && FileUtils.sizeOf(File(path)) > 0) {
                mediaPaths.add(path)
            }
        }

        val paths = mediaPaths.toTypedArray()
        if (paths.isEmpty()) {
            // This error reaches FinishOnErrorConsumer, which finishes the activity.
            throw Exception("video not exit")
        }

        val project = EditorSdk2Utils.createProjectWithFileArray(*paths)
        // Each call makes a new random player id.
        val playerId = UUID.randomUUID().toString()
        val player = EditPlayer(activity, playerId)
        player.setProject(project)
        return EditContext(activity, player, params)
    }
}
