/*
 * Holds the activity used to open search and whether the title bar's start view is shown.
 */
package app.library.tabs.overlay

import app.BaseActivity

class TitleBarState(val item: BaseActivity, val visible: Boolean)
