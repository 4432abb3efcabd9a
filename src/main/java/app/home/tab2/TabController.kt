package app.home.tab2

/**
 * The home screen's tab switcher as the tab presenters name it ([TabContext.tabController]): the
 * same class as [HomeTabManager].
 */
typealias TabController = HomeTabManager
