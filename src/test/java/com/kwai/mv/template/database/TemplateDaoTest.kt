/*
 * Opens a new in-memory KTemplateDatabase before each test, with main-thread queries allowed, and
 * closes it after. Three TemplateResource rows are inserted with raw SQL, not through the DAO, so
 * the seed data does not depend on the calls being checked. The rows differ in which nullable
 * columns are set, and their lastUseTimestamp values are 10, 20 and 30.
 */
package com.kwai.mv.template.database

import androidx.room.Room
import app.template.cache.model.TemplateResource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TemplateDaoTest {
    private lateinit var db: KTemplateDatabase

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), KTemplateDatabase::class.java)
            .allowMainThreadQueries().build()
        val sql = db.openHelper.writableDatabase
        sql.execSQL("INSERT INTO TemplateResource (id, zipMd5, coverPath, templateJsonString, lastUseTimestamp) VALUES (1, 'm', NULL, '{}', 10)")
        sql.execSQL("INSERT INTO TemplateResource (id, zipMd5, coverPath, templateJsonString, lastUseTimestamp) VALUES (2, NULL, 'c', NULL, 20)")
        sql.execSQL("INSERT INTO TemplateResource (id, zipMd5, coverPath, templateJsonString, lastUseTimestamp) VALUES (3, NULL, NULL, NULL, 30)")
    }

    @After
    fun close() = db.close()

    @Test
    fun readsUpdatesAndDeletesRows() {
        val dao = db.templateDao()
        assertEquals(TemplateResource(1, "m", null, "{}", 10), dao.findById(1))
        // An id with no row gives null, not an error.
        assertNull(dao.findById(9))
        dao.updateJson(2, "{\"relation\":2}")
        assertEquals("{\"relation\":2}", dao.findById(2)!!.templateJsonString)
        // Several ids are deleted in one call; row 2, whose JSON was just updated, is the one that
        // remains.
        dao.deleteByIds(listOf(1L, 3L))
        assertEquals(listOf(2L), dao.getAll().map { it.id })
        dao.clear()
        // After clear, getAll returns an empty list, not null.
        assertEquals(emptyList<TemplateResource>(), dao.getAll())
    }
}
