package app.resources2

import plugin.core.RouterService

/**
 * 提供关于首页的跳转
 */
interface HomeRouter : RouterService
