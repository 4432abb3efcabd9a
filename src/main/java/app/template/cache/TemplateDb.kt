package app.template.cache

import com.kwai.mv.template.database.KTemplateDatabase

/**
 * The template cache database ([KTemplateDb], opened on first use) for the callers that reach it
 * through a holder.
 */
object TemplateDbHolder {
    @JvmStatic
    fun getTemplateDb(): KTemplateDatabase = KTemplateDb

    @JvmStatic
    fun getKTemplateDb2(): KTemplateDatabase = KTemplateDb
}
