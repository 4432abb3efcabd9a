package app.elrerix.ui

import plugin.core.RouterService

/**
 * Adds no members to RouterService; ElreRixPresenter implements it.
 */
interface ElreRixView : RouterService {
}
