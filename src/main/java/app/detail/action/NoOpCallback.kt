/*
 * Supplies a FullScreenEditLayout callback that declares no members of its own.
 */
package app.detail.action

import com.kwai.mv.videodetail.widget.FullScreenEditLayout

object NoOpCallback : FullScreenEditLayout.Callback
