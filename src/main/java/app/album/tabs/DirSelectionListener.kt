/*
 * AlbumDirFragment listener that keeps the activity and declares no members.
 */
package app.album.tabs

import app.album.dir.AlbumDirFragment
import app.BaseActivity

internal class DirSelectionListener constructor(
    public final val activity: BaseActivity
) : AlbumDirFragment.Listener {
}
