/*
 * Opens template editing from a template, an edit context and media paths, choosing one of two
 * routes by makeMode. The direct route puts the data into an Intent for BrileDexActivity, with the
 * paths resized to the template. makeMode 1 passes the filtered paths to the EditLauncher found in
 * ServiceLocator.
 */
package app.mv2

import android.content.Context
import android.content.Intent
import common.util.CommonUtils
import app.model.MvTemplate
import app.permission.impl.EditLauncher
import app.service.ServiceLocator
import com.kwai.mv.activity.BrileDexActivity
import com.kwai.mv.export.log.EditContext
import app.mv.util.MvUtils
import app.permission.PermissionRequester
import java.util.ArrayList

class BrileDexLauncher {
  companion object {
    /**
     * A makeMode other than 1 opens BrileDexActivity directly. makeMode 1 goes through EditLauncher
     * with only the usable paths.
     */
    fun launch(context: Context, template: MvTemplate, exportContext: EditContext, paths: List<String>) {
      if (template.makeMode != 1) {
        val intent = Intent(context, BrileDexActivity::class.java)
        intent.putExtra("key_mv_template", template)
        intent.putExtra("key_export_context", exportContext)
        intent.putStringArrayListExtra("key_media_paths", buildMediaPaths(template, paths))
        context.startActivity(intent)
        return
      }

      // Drops empty strings and paths that CommonUtils.isFileValid rejects, so this list can be
      // shorter than paths.
      val available = paths.mapNotNull { if (it.isNotEmpty() && CommonUtils.isFileValid(it)) it else null }

      val launcher = ServiceLocator.find(PermissionRequester::class.java) as EditLauncher
      launcher.launch(context, template, ArrayList(available), exportContext, false)
    }

    /**
     * Sizes paths to the count from MvUtils.countNonTextElements by cutting extras and filling
     * gaps with "". A count of 3 and [a] gives [a, "", ""]; a count of 1 and [a, b] gives [a];
     * equal sizes give a plain copy.
     */
    private fun buildMediaPaths(template: MvTemplate, paths: List<String>): ArrayList<String> {
      val ret = MvUtils.countNonTextElements(template)

      if (ret != paths.size) {
        val result = ArrayList<String>()
        // A count of zero or less yields an empty list.
        for (i in 0 until ret) {
          result.add(paths.getOrNull(i) ?: "")
        }
        return result
      }

      return ArrayList(paths)
    }
  }
}
