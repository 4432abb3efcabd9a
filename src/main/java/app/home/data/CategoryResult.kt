/*
 * Concrete CatalogMapper of Category, used as the getForYouCategories response type.
 */
package app.home.data

import app.net.model.CatalogMapper

class CategoryResult : CatalogMapper<Category>()
