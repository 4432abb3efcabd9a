package app.mv

import app.router.RouterService

/**
 * Declares no members of its own beyond those of RouterService.
 */
interface IntentFactory : RouterService
