package app.permission

/**
 * The ServiceLocator key of the permission and pending-task service. Callers cast what it finds
 * to the implementation they need.
 */
interface PermissionRequester
