/*
 * Passes each template cache read and write straight to the given dao, adding no caching, checks
 * or threading of its own.
 */
package app.template.cache.store

import app.template.cache.model.TemplateResource
import com.kwai.mv.template.database.TemplateDao

/**
 * [TemplateStore] over the template cache table of the template database.
 */
class TemplateStoreImpl(private val dao: TemplateDao) : TemplateStore {

  fun getAll(): List<TemplateResource> = dao.getAll()

  /**
   * Returns whatever the dao finds for this id, which may be null.
   */
  fun getById(id: Long): TemplateResource? = dao.findById(id)

  fun insert(resource: TemplateResource) = dao.insert(resource)

  fun update(resource: TemplateResource) = dao.update(resource)

  fun deleteByIds(ids: List<Long>) = dao.deleteByIds(ids)
}
