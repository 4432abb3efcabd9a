/*
 * Puts plain text on the system clipboard through the application context, doing nothing when no
 * ClipboardManager is returned.
 */
package app.util2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import core.context.AppContextHolder

fun copyToClipboard(text: String)
{
    val context = AppContextHolder.appContext
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    clipboard?.setPrimaryClip(ClipData.newPlainText("clip_text", text))
}
