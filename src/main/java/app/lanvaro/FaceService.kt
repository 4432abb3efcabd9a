package app.lanvaro

import plugin.core.RouterService

/** ServiceLocator key of the music-effect (beat) renderer service; [LanvaRoService] serves it. */
interface FaceService : RouterService
