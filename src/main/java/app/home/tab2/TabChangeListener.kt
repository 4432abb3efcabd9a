package app.home.tab2

/** A listener of home tab switches, as some tab presenters name [HomeTabManager.TabListener]. */
typealias TabChangeListener = HomeTabManager.TabListener
