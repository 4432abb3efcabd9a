/*
 * A marker interface that makes intent factories router services.
 */
package app.mv

import plugin.core.RouterService

interface IntentFactory : RouterService
