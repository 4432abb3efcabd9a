/*
 * Captures Map<String, String> as a runtime type so Gson can parse the stored switch JSON.
 */
package app.abtest

import com.google.gson.reflect.TypeToken

class AbMapType : TypeToken<Map<String, String>>()
