package app.share

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.service.ServiceLocator
import com.kwai.mv.R.string as ShareStrings
import com.kwai.mv.share.ShareParams

/**
 * The share dialog ShareActivity hosts: one row per platform the request names ("system" when it
 * names none); a row shares the request there through the [ShareHandler] service. Closing the
 * dialog closes the host screen.
 */
class TabManager : DialogFragment() {
    var params: ShareParams? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val platforms = params?.platforms?.takeIf { it.isNotEmpty() } ?: listOf("system")
        return AlertDialog.Builder(requireActivity())
            .setTitle(ShareStrings.share)
            .setItems(platforms.toTypedArray()) { _, which -> shareTo(platforms[which]) }
            .setNegativeButton(ShareStrings.cancel, null)
            .create()
    }

    private fun shareTo(platform: String) {
        val request = params ?: return
        val service = ServiceLocator.get(ShareHandler::class.java) as ShareService
        service.share(requireActivity(), request, platform)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        activity?.finish()
    }
}
