/*
 * Router contract for the album module that adds nothing to RouterService.
 */
package app.album.core

import plugin.core.RouterService

interface AlbumRouter : RouterService {

}
