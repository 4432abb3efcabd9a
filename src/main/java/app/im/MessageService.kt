/*
 * Router interface for the message module, adding no members beyond RouterService.
 */
package app.im

import plugin.core.RouterService

interface MessageService : RouterService
