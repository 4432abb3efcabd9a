package com.kwai.mv.template.database

import androidx.room.RoomDatabase

/**
 * The cached templates (one TemplateResource row per template, file k_templates.db). Room's
 * generated subclass is KTemplateDatabase_Impl.
 */
abstract class KTemplateDatabase : RoomDatabase() {
    abstract fun templateDao(): TemplateDao
}
