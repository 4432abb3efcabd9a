package app.resources

import router.core.api.RouterService

/**
 * Declares no members; ShotNavigator implements it as a RouterService.
 */
interface ShotModule : RouterService
