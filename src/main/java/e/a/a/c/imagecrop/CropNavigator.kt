/*
 * Marker interface extending RouterService; it declares no members of its own.
 */
package e.a.a.c.imagecrop

interface CropNavigator : plugin.core.RouterService
