package e.a.a.c.filter

import com.google.gson.reflect.TypeToken
import com.braderia.gifshow.bean.FilterModel
import e.a.a.p.n.CatalogMapper

/**
 * Keeps the generic type so Gson can read the cached catalog back.
 */
class FilterCacheTypeToken : TypeToken<CatalogMapper<FilterModel>>()
