/*
 * Refreshes a template's last-use time in the local template database, or inserts a new row with
 * an empty cover path when none exists yet.
 */
package app.template.cache

import app.GsonHolder
import app.model.MvTemplate
import app.template.cache.model.TemplateResource
import app.template.cache.store.TemplateStoreImpl

class FavoriteSyncTask(private val template: MvTemplate) : Runnable {

  override fun run() {
    val store = KTemplateDb.templateStore() as TemplateStoreImpl
    val templateResource = store.getById(template.id)
    if (templateResource != null) {
      templateResource.lastUseTimestamp = System.currentTimeMillis()

      val updateStore = KTemplateDb.templateStore() as TemplateStoreImpl
      updateStore.update(templateResource)
    } else {
      // With an empty cover path, no cover file exists, so checkTemplate rejects this row during
      // scanning.
      val saveResource = TemplateResource(
          template.id, template.resMd5, "",
          GsonHolder.gson.toJson(template), System.currentTimeMillis()
      )

      val saveStore = KTemplateDb.templateStore() as TemplateStoreImpl
      saveStore.insert(saveResource)
    }
  }

}
