/*
 * Lookup settings parsed by Gson; FilterParamsLoader fills in dirName and version afterwards.
 */
package e.a.a.c.filter

import com.google.gson.annotations.SerializedName

class FilterParams(@SerializedName("lookup") val lookup: FilterLookup? = null, var dirName: String="", var version: Long = 0)
