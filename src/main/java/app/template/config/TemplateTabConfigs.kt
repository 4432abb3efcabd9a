package app.template.config

import app.template.category.CategoryRepository

/**
 * The tabs of the home's template page, one per template category: its id (-1 for a page without a
 * feed), its title, and the number of feed columns it uses unless the debug setting overrides it.
 */
object TemplateTabConfigs {

    class Tab(val id: Int, val title: String, val defaultColumn: Int)

    fun tabs(): List<Tab> = CategoryRepository.instance.getCategories().map { Tab(it.id, it.name, it.column) }
}
