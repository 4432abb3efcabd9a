package app.home.tab2

/**
 * The home screen's tab switcher as the tab presenters name it ([TabContext.tabController]): the
 * same class as [HomeTabManager].
 */
typealias TabController = HomeTabManager

/** A listener of home tab switches, as some tab presenters name [HomeTabManager.TabListener]. */
typealias TabChangeListener = HomeTabManager.TabListener

/** The caller context of the home presenters, as some of them name [TabContext]. */
typealias HomeTabContext = TabContext
