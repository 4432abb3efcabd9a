package app.im

import com.router.service.RouterService

/**
 * Declares no members of its own beyond RouterService.
 */
interface MessageService : RouterService
