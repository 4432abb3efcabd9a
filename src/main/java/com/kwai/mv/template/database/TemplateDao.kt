package com.kwai.mv.template.database

import app.template.cache.model.TemplateResource

/**
 * Reads and removes the cached template rows; implemented by TemplateDao_Impl.
 */
interface TemplateDao {
    fun getAll(): List<TemplateResource>

    fun findById(id: Long): TemplateResource?

    fun deleteByIds(ids: List<Long>)

    fun clear()

    /** Replaces the stored template JSON of one row. */
    fun updateJson(id: Long, json: String)
}
