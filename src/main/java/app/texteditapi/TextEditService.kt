package app.texteditapi

import plugin.core.RouterService

/**
 * ServiceLocator key of the template text editor (implemented by app.textedit.TextEditRouterImpl).
 */
interface TextEditService : RouterService
