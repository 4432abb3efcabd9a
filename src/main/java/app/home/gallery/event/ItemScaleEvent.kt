package app.home.gallery.event

import android.view.View

/** Posted as a gallery card scrolls; [scale] is its distance from the centre (0 centred, 1 a card away). */
data class ItemScaleEvent(val view: View, val scale: Float)
