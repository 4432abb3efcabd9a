package app.album.core

import app.router.service.api.RouterService

/**
 * Declares no members; it serves as the RouterService type for album routing.
 */
interface AlbumRouter : RouterService {

}
