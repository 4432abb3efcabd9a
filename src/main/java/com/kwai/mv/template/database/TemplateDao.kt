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

    /** Adds a row, replacing the one with the same id. */
    fun insert(resource: TemplateResource)

    /** Rewrites every column of the row with the resource's id. */
    fun update(resource: TemplateResource)

    /** Replaces the stored template JSON of one row. */
    fun updateJson(id: Long, json: String)
}
