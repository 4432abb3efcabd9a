package app.videoid

/** ServiceLocator key for [app.videoid.impl.VideoIdServiceImpl]. */
interface VideoIdService
