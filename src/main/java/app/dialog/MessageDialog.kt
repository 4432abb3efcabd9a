/*
 * Shows an alert dialog whose layout, text, image, buttons and cancel behaviour all come from one
 * MessageDialogParams object assigned before the fragment is created. onCreateView inflates
 * params.theme, onCreateDialog and onCreate apply the cancel flags, onViewCreated fills and
 * reveals only the parts that have content, and onActivityCreated sizes and centers the window.
 * Button clicks go through DialogButtonClickListener, while cancel and dismiss events are
 * forwarded to the listeners held in params until onDestroy clears them.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.common.util.AppUtils
import com.kwai.mv.R.id as IdRes
import com.kwai.mv.R.layout as LayoutRes
import com.kwai.mv.R.style as StyleRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import androidx.fragment.app.DialogFragment
import unnamed.DialogButtonClickListener

open class MessageDialog : DialogFragment() {
    class MessageDialogParams(
        var theme: Int = LayoutRes.dialog_design_alert,
        var showCloseButton: Boolean = false,
        var cancelable: Boolean = true,
        var canceledOnTouchOutside: Boolean = true,

        var title: CharSequence? = null,
        var titleRes: Int = 0,
        var message: CharSequence? = null,
        var messageRes: Int = 0,
        var icon: Drawable? = null,
        var imageUrl: String? = null,

        var positiveText: CharSequence? = null,
        var positiveTextRes: Int = 0,
        @set:JvmName("positiveListenerValue") var positiveListener: View.OnClickListener? = null,
        var negativeText: CharSequence? = null,
        var negativeTextRes: Int = 0,
        @set:JvmName("negativeListenerValue") var negativeListener: View.OnClickListener? = null,

        @set:JvmName("cancelListenerValue") var cancelListener: DialogInterface.OnCancelListener? = null,
        @set:JvmName("dismissListenerValue") var dismissListener: DialogInterface.OnDismissListener? = null
    ) {
        fun setPositiveListener(listener: View.OnClickListener?) { positiveListener = listener }
        fun setNegativeListener(listener: View.OnClickListener?) { negativeListener = listener }
        fun setCancelListener(listener: DialogInterface.OnCancelListener?) { cancelListener = listener }
        fun setDismissListener(listener: DialogInterface.OnDismissListener?) { dismissListener = listener }
    }

    var viewCache: HashMap<Int, View>? = null

    /**
     * Must be set before the fragment is created, since onCreateView, onCreateDialog(), onCreate and
     * onViewCreated all read it.
     */
    var params: MessageDialogParams = MessageDialogParams()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(params.theme, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The fullscreen style is set here, before super builds the dialog, and the cancel flags
        // come from params, so params must be assigned before showing.
        setStyle(STYLE_NO_TITLE, StyleRes.Design_Dialog_Fullscreen)
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(params.canceledOnTouchOutside)
        dialog.setCancelable(params.cancelable)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment reapplies isCancelable to its dialog, so it must match params.cancelable
        // or it would undo the setCancelable call in onCreateDialog.
        isCancelable = params.cancelable
        dialog?.setCancelable(params.cancelable)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.apply {
            window?.apply {
                setWindowAnimations(StyleRes.Theme_SlideBottom)
                setGravity(Gravity.CENTER)
                // Width is the screen width less AppUtils.dpToPx(90f), centered so the difference
                // splits evenly; if those give 1080 and 270, the window is 810 wide with 135 on
                // each side.
                setLayout(AppUtils.getRealScreenWidth() - AppUtils.dpToPx(90.0f), ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        params.cancelListener?.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        params.dismissListener?.onDismiss(dialog)
    }

    /**
     * Only the cancel and dismiss listeners are cleared; the button listeners stay in params.
     */
    override fun onDestroy() {
        super.onDestroy()
        params.cancelListener = null
        params.dismissListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each section is made visible only when it has content; otherwise it keeps the visibility
        // set in the layout.
        if (params.showCloseButton) {
            this.view!!.findViewById<View?>(IdRes.close_view)!!.apply {
                visibility = View.VISIBLE
                setOnClickListener(DialogButtonClickListener(0, this@MessageDialog))
            }
        }
        // A non-empty imageUrl is loaded with Glide and center-cropped, and the icon is then
        // ignored; the icon is shown only when there is no URL.
        if (!params.imageUrl.isNullOrEmpty()) {
            this.view!!.findViewById<ImageView?>(IdRes.image_view)!!.apply {
                visibility = View.VISIBLE
                Glide.with(this@MessageDialog)
                        .load(params.imageUrl)
                        .transform(CenterCrop())
                        .into(this)
            }
        } else {
            params.icon?.let { icon ->
                this.view!!.findViewById<ImageView?>(IdRes.image_view)!!.apply {
                    visibility = View.VISIBLE
                    setImageDrawable(icon)
                }
            }
        }

        // Shown when either form is set; with title empty and titleRes non-zero the resource
        // string is used, and a non-empty title overrides titleRes.
        if (!params.title.isNullOrEmpty() || params.titleRes != 0) {
            this.view!!.findViewById<TextView>(IdRes.title_view).apply {
                visibility = View.VISIBLE
                params.title.let { title ->
                    if (title.isNullOrEmpty()) setText(params.titleRes)
                    else text = params.title
                }
            }
        }

        if (!params.message.isNullOrEmpty() || params.messageRes != 0) {
            this.view!!.findViewById<TextView>(IdRes.message_view).apply {
                visibility = View.VISIBLE
                params.message.let { message ->
                    if (message.isNullOrEmpty()) setText(params.messageRes)
                    else text = params.message
                }
            }
        }

        // The buttons pass distinct codes to DialogButtonClickListener along with this dialog: 1
        // here, 2 for positive and 0 for the close view.
        if (!params.negativeText.isNullOrEmpty() || params.negativeTextRes != 0) {
            this.view!!.findViewById<TextView>(IdRes.negative_view).apply {
                visibility = View.VISIBLE
                params.negativeText.let { negativeText ->
                    if (negativeText.isNullOrEmpty()) setText(params.negativeTextRes)
                    else text = params.negativeText
                }
                setOnClickListener(DialogButtonClickListener(1, this@MessageDialog))
            }
        }
        if (!params.positiveText.isNullOrEmpty() || params.positiveTextRes != 0) {
            this.view!!.findViewById<TextView>(IdRes.positive_view).apply {
                visibility = View.VISIBLE
                params.positiveText.let { positiveText ->
                    if (positiveText.isNullOrEmpty()) setText(params.positiveTextRes)
                    else text = params.positiveText
                }
                setOnClickListener(DialogButtonClickListener(2, this@MessageDialog))
            }
        }
    }

    // Clears the cached views.
    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
