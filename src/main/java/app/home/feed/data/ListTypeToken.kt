/*
 * Captures List of templates as a Gson type for parsing bundled JSON.
 */
package app.home.feed.data

import app.model.MvTemplate as KTemplate
import com.google.gson.reflect.TypeToken

class ListTypeToken : TypeToken<List<KTemplate>>()
