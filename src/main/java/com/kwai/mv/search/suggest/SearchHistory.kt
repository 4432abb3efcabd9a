/*
 * Keeps the history as one JSON list of strings in a preference. get() parses it, and add()
 * rewrites the whole list on every search.
 */
package com.kwai.mv.search.suggest

import app.GsonHolder
import app.ui.SearchPrefs
import com.google.gson.reflect.TypeToken

/** The keywords searched last, newest first (at most [MAX_SIZE]), kept in [SearchPrefs.searchHistory]. */
object SearchHistory {

    private const val MAX_SIZE = 10

    fun get(): List<String> {
        val stored = SearchPrefs.searchHistory
        if (stored.isEmpty()) return emptyList()
        // A value that won't parse, or that parses to null, reads as an empty history instead of
        // failing the caller.
        return try {
            GsonHolder.gson.fromJson<List<String>>(stored, object : TypeToken<List<String>>() {}.type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun add(keyword: String) {
        val history = ArrayList(get())
        // Removing first keeps keywords unique: searching "a" on [b, a] gives [a, b], and an 11th
        // keyword drops the oldest.
        history.remove(keyword)
        history.add(0, keyword)
        SearchPrefs.searchHistory = GsonHolder.gson.toJson(history.take(MAX_SIZE))
    }
}
