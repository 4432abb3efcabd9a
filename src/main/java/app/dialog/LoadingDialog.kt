package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.braderia.gifshow.dialog.BlockLoadingDialog

/**
 * A spinner shown as a dialog fragment while work runs. [params] say whether the user may cancel
 * it and who hears of the cancel and the dismiss.
 */
open class LoadingDialog : DialogFragment() {

    class LoadingDialogParams {
        /** The back key cancels the dialog. */
        @JvmField
        var cancelable: Boolean = false

        /** A touch outside the spinner cancels the dialog too. */
        @JvmField
        var enabled: Boolean = false

        var cancelListener: DialogInterface.OnCancelListener? = null

        var dismissListener: DialogInterface.OnDismissListener? = null
            private set

        fun setDismissListener(listener: DialogInterface.OnDismissListener?) {
            dismissListener = listener
        }
    }

    /** Makes loading dialogs with the same params (a new dialog for each build). */
    class Builder {
        val params = LoadingDialogParams()

        fun setCancelListener(listener: DialogInterface.OnCancelListener?): Builder {
            params.cancelListener = listener
            return this
        }

        fun build(): LoadingDialog = LoadingDialog().also { it.params = params }
    }

    var params = LoadingDialogParams()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = params.cancelable || params.enabled
        return BlockLoadingDialog(requireContext()).apply {
            setCanceledOnTouchOutside(params.enabled)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        params.cancelListener?.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        params.dismissListener?.onDismiss(dialog)
    }
}
