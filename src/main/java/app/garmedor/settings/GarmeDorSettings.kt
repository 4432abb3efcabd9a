/*
 * Stores one boolean flag in a key-value file, reading false when unset.
 */
package app.garmedor.settings

import app.storage.KvStorage

object GarmeDorSettings {

    private val prefs = KvStorage.open("sp_word_effect")

    var showRandomWord: Boolean?
        get() = prefs.getBoolean("show_random_word", false)
        set(value) {
            // Assigning null throws.
            prefs.edit().putBoolean("show_random_word", value!!).apply()
        }
}
