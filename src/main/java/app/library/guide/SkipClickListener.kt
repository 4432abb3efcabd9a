/*
 * Tap handler that dismisses the given guide dialog, allowing state loss.
 */
package app.library.guide

import android.view.View

class SkipClickListener(
  private val dialog: FullScreenGuideDialog,
) : View.OnClickListener {
  override fun onClick(v: View) {
    dialog.dismissAllowingStateLoss()
  }
}
