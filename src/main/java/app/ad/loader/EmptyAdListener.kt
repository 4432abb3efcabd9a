package app.ad.loader

import xyz.fenverio.ad.common.listeners.KwaiAdListener

/**
 * Ad listener that ignores all events.
 */
class EmptyAdListener : KwaiAdListener()
