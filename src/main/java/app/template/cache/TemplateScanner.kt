/*
 * Builds the list of usable local templates from every row in the template database, checking each
 * row with checkTemplate. Usable templates are marked local and pointed at their cached cover
 * file. Rows whose template directory is gone are deleted in one batch at the end.
 */
package app.template.cache

import android.net.Uri
import android.util.Log
import app.GsonHolder
import app.model.MvTemplate
import app.obtarex.MvStorage
import app.template.cache.model.TemplateResource
import app.template.cache.store.TemplateStoreImpl
import com.google.gson.reflect.TypeToken
import java.io.File

object TemplateScanner {

  private const val TAG = "KTemplateDb"

  fun scanTemplates(): MutableList<MvTemplate> {
    val templateResources = (KTemplateDb.templateStore() as TemplateStoreImpl).getAll()
    val validTemplates = ArrayList<MvTemplate>()
    val invalidTemplateIds = ArrayList<Long>()
    templateResources.forEach {
      var template = checkTemplate(it)
      // pure magic face templates are handled like unusable ones
      if (template != null && template.pureMagicFace && template.templateType == "mv_magic_face") {
        template = null
      }
      if (template != null) {
        template.isLocal = true
        // Both cover URLs are replaced by a file URI of the cached cover path.
        template.coverUrl = Uri.fromFile(File(it.coverPath)).toString()
        template.coverThumbnailUrl = template.coverUrl
        validTemplates.add(template)
      } else {
        val templateDir = MvStorage.fileFor(it.id)
        // A rejected row is deleted only when its directory is missing, so rows that fail on cover
        // or JSON while the directory exists are kept.
        if (!templateDir.exists()) {
          invalidTemplateIds.add(it.id)
        }
      }
    }

    if (invalidTemplateIds.isNotEmpty()) {
      val store = KTemplateDb.templateStore() as TemplateStoreImpl
      store.deleteByIds(invalidTemplateIds)
    }
    return validTemplates
  }

  /**
   * Returns the stored template only if its cover file exists, its JSON is non-empty and parses,
   * and the directory for the parsed id exists; otherwise it logs why and returns null.
   */
  fun checkTemplate(templateResource: TemplateResource): MvTemplate? {
    Log.i(TAG, "start to check template: ${templateResource.id}")

    val coverFile = File(templateResource.coverPath)
    if (!coverFile.exists()) {
      Log.w(TAG, "${templateResource.coverPath} doest not exist")
      return null
    }

    // True for both null and empty, because null?.isEmpty() gives null and null != false.
    if (templateResource.templateJsonString?.isEmpty() != false) {
      Log.w(TAG, "template json is empty")
      return null
    }

    val template = try {
      GsonHolder.gson.fromJson<MvTemplate>(
          templateResource.templateJsonString, object : TypeToken<MvTemplate>() {

      }.type
      )
    } catch (e: Exception) {
      Log.w(
          TAG,
          "deserialize template json failed: ${templateResource.templateJsonString}, " +
              "due to ${e.message}"
      )
      return null
    }
    val templateDir = MvStorage.fileFor(template.id)
    if (!templateDir.exists()) {
      Log.w(TAG, "${templateDir.absolutePath} does not exist")
      return null
    }

    return template
  }

}
