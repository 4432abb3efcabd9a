package app.home.template.library.event

/** Posted by the home deep link to open the template library at a category ("" for the default one). */
class CategoryEvent(@JvmField val categoryId: String)
