/*
 * Pairs a banner presenter with its presenter context as an AdMarker.
 */
package app.album.tabs

import app.ad.host.AdMarker

internal class BannerHolder constructor(
    @JvmField
    public val presenter: NativeBannerPresenter,
    @JvmField
    public val context: PresenterContext
) : AdMarker
