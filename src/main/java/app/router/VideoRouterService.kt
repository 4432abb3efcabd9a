package app.router

/** ServiceLocator key for [app.router.impl.VideoRouter]. */
interface VideoRouterService
