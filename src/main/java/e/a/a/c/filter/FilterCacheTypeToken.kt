/*
 * Gson type token for a CatalogMapper of FilterModel, used to read the filter catalog cached on
 * disk.
 */
package e.a.a.c.filter

import com.google.gson.reflect.TypeToken
import com.braderia.gifshow.bean.FilterModel
import app.net.model.CatalogMapper

class FilterCacheTypeToken : TypeToken<CatalogMapper<FilterModel>>()
