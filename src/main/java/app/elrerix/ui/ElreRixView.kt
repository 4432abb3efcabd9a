package app.elrerix.ui

import plugin.core.RouterService as a

/**
 * Adds no members to a; ElreRixPresenter implements it.
 */
interface ElreRixView : a {
}
