/*
 * Gson type token used by FilterParamsLoader to parse params.txt.
 */
package e.a.a.c.filter

import com.google.gson.reflect.TypeToken

class FilterParamsTypeToken : TypeToken<FilterParams>()
