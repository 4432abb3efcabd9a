/*
 * Gives Gson the generic List<Long> type for parsing stored mask ids.
 */
package app.cache.download.mask

import com.google.gson.reflect.TypeToken

class MaskIdListToken : TypeToken<List<Long>>()
