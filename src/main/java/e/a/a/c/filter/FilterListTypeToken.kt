/*
 * Gson type token for a plain list of FilterModel objects.
 */
package e.a.a.c.filter

import com.google.gson.reflect.TypeToken
import com.braderia.gifshow.bean.FilterModel

class FilterListTypeToken : TypeToken<List<FilterModel>>()
