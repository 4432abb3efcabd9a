/*
 * Keeps List<MagicPart> as a runtime type so Gson can parse lists.
 */
package app.elrerix.data

import app.elrerix.data.model.MagicPart
import com.google.gson.reflect.TypeToken

class MagicPartListType : TypeToken<List<MagicPart>>()
