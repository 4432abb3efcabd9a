/*
 * Stores in the sp_library key-value store whether the slide-open library guide may be shown. The
 * value is false until it is set.
 */
package app.library.store

import app.storage.KvStorage

internal object LibraryGuideStore {
  private val prefs = KvStorage.open("sp_library")

  fun canShowGuide(): Boolean {
    return prefs.getBoolean("can_show_slide_open_library_guide", false)
  }

  fun setCanShowGuide(canShow: Boolean) {
    prefs.edit().putBoolean("can_show_slide_open_library_guide", canShow).apply()
  }
}
