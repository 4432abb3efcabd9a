/*
 * Bundles what the album presenters receive on bind: the album activity, the optional template and
 * edit context, the selection tracker and the tab switcher.
 */
package app.album.tabs

import app.album.core.AlbumMediaSwitcher
import app.album.core.ClipSelectionTracker
import app.model.MvTemplate
import com.kwai.mv.album.AlbumActivity
import com.kwai.mv.export.log.EditContext

class PresenterContext(
    @JvmField
    val activity: AlbumActivity,
    @JvmField
    val mediaSource: MvTemplate?,
    @JvmField
    val editContext: EditContext?,
    val dirProvider: ClipSelectionTracker,
    @JvmField
    val tabListener: AlbumMediaSwitcher
)
