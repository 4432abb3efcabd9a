/*
 * Captures the AreaModel type for Gson, which parses the region asset into one model.
 */
package app.area.list

import com.google.gson.reflect.TypeToken
import com.kwai.mv.indiaarea.AreaModel

class AreaModelListType : TypeToken<AreaModel>()
