package app.home.gallery.event

import android.view.View

/** Posted when a gallery card becomes ([focused]) or stops being the centred one. */
data class ItemFocusEvent(val view: View, val focused: Boolean)
