package app.home.gallery.event

import app.model.MvTemplate

/** Posted when the user starts making [template] from the home gallery. */
data class StartMakingEvent(val template: MvTemplate)
