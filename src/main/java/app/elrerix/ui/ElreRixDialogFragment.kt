package app.elrerix.ui

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.shoot.presenter.event.ElreRixSwitchEvent
import app.model.MvTemplate
import app.mv.util.Analytics
import app.resources.event.BottomVisibilityEvent as ShotEvent
import app.shoot.presenter.MagicEmotionPresenter
import app.shoot.presenter.event.ResetShotEvent as ResetEvent
import app.shoot.presenter.event.PanelVisibilityEvent as ToggleEvent
import androidx.collection.ArrayMap
import androidx.fragment.app.DialogFragment
import com.kwai.mv.R
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ElreRixDialogFragment : DialogFragment() {

    var magicFace: MvTemplate? = null
    var listener: ElreRixCallback? = null
    /**
     * Created per fragment rather than taken from EventBus.getDefault(); onEvent is tied to this
     * instance.
     */
    val eventBus = EventBus()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Full-size window with a transparent background and no dimming, so only the list layout
        // is visible; taps on the root view go to dismiss() in onViewCreated.
        dialog?.window?.run {
            setWindowAnimations(R.style.Theme_SlideBottom) //设置窗口弹出动画
            setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL) //设置对话框置底
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ) //设置窗口宽高
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(0f)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.fragment_face_magic, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Counterpart of eventBus.register(this) in onViewCreated, so each view lifetime makes one
        // call of each.
        eventBus.unregister(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Nothing is posted unless the listener's presenter is a MagicEmotionPresenter with a
        // non-null controlContext.
        val presenter = listener?.presenter() as? MagicEmotionPresenter
        presenter?.controlContext?.also {
            it.eventBus.post(ToggleEvent(true))
            it.eventBus.post(ResetEvent())
            // The inner bus gets the toggle and reset first; the shot event goes to
            // EventBus.getDefault() and the disposable is cleared only after them.
            EventBus.getDefault().post(ShotEvent(it.activity, false))
            listener?.presenter()?.disposable = null
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ElreRixSwitchEvent) {
        listener?.also {
            val candidate = event.candidate
            val presenter = it.presenter() as? MagicEmotionPresenter
            // A null candidate is a deletion, so the template logged is the current one, read
            // before selectTemplate(null) replaces it.
            if (candidate == null) {
                val templateHolder = presenter?.templateOf()
                val template = templateHolder?.template
                val params = ArrayMap<String, Any?>()
                params["magicFaceId"] = template?.id
                // Null when the category list is null or empty.
                params["magicFaceGroupId"] = template?.elreRixCategories?.firstOrNull()
                Analytics.logEvent("Click", "DeleteMagicFace", params)
            } else {
                val params = ArrayMap<String, Any?>()
                params["magicFaceId"] = candidate.id
                params["magicFaceGroupId"] = candidate.elreRixCategories?.firstOrNull()
                Analytics.logEvent("Click", "SwitchMagicFace", params)
            }
            it.presenter()?.setTemplate(candidate)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fragment already in list_container is reused; only when none is found is a new list
        // built from magicFace.
        var listFragment = childFragmentManager.findFragmentById(R.id.list_container)
        if (listFragment == null) {
            listFragment = MagicEmotionFragment.newInstance(magicFace)
        }
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.list_container, listFragment)
        transaction.commitAllowingStateLoss()
        view.setOnClickListener { dismiss() }
        eventBus.register(this)
    }

    companion object Factory {
        /**
         * Fields are set directly on the instance; without this factory, listener and magicFace
         * stay null.
         */
        fun newInstance(magicFace: MvTemplate?, listener: ElreRixCallback?): ElreRixDialogFragment {
            val fragment = ElreRixDialogFragment()
            fragment.listener = listener
            fragment.magicFace = magicFace
            return fragment
        }
    }
}
