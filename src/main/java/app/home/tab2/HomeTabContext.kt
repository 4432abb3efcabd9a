package app.home.tab2

/** The caller context of the home presenters, as some of them name [TabContext]. */
typealias HomeTabContext = TabContext
