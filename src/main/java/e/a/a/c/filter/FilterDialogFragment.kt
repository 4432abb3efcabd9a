/*
 * Shows a full-screen, transparent dialog anchored to the bottom that hosts a FilterListFragment
 * and turns filter selections into applied filter parameters. When a FilterSelectEvent arrives on
 * the default EventBus, FilterParamsLoader reads that filter's parameters on the IO scheduler and
 * uses paramsCache to skip repeat reads. The result goes to the presenter reached through the
 * listener, on the main scheduler. Registration happens at the end of onViewCreated and ends in
 * onDestroyView, where pending loads are also disposed. On dismiss it posts a FilterDismissEvent
 * on the presenter's own bus and a ControlEvent with false on the default bus, then clears the
 * presenter's reference to the dialog.
 */
package e.a.a.c.filter

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.collection.LongSparseArray
import androidx.fragment.app.DialogFragment
import com.kwai.mv.R.id as Ids
import com.kwai.mv.R.layout as LayoutIds
import com.kwai.mv.R.style as StyleIds
import e.a.a.c.events.FilterSelectEvent
import app.shoot.presenter.FilterPresenter
import e.a.a.c.events.FilterDismissEvent
import app.resources.event.BottomVisibilityEvent as ControlEvent
import app.net.retrofit.RxSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.locks.ReentrantLock

class FilterDialogFragment : DialogFragment() {

    var listener: FilterListener? = null
    var filterId: Long = 0
    /**
     * Cache of loaded parameters keyed by filter id, read and filled by FilterParamsLoader on the
     * IO scheduler; it only stores parameters that have a lookup.
     */
    val paramsCache = LongSparseArray<FilterParams>(10)
    /**
     * Created on first use and disposed in onDestroyView; a subscription added after that is
     * disposed at once.
     */
    val mDisposables by lazy { CompositeDisposable() }

    init {
        // the lock is created but not kept
        ReentrantLock()
    }

    companion object {
        /**
         * Sets the listener and the starting filter id on the instance; onViewCreated passes
         * filterId to a newly created FilterListFragment.
         */
        fun newInstance(filterId: Long, listener: FilterListener?): FilterDialogFragment {
            val instance = FilterDialogFragment()
            instance.listener = listener
            instance.filterId = filterId
            return instance
        }
    }

    /**
     * The dialog window exists by now, so it is set to slide in from the bottom and fill the
     * screen with a transparent background and no dimming.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.let {
            it.setWindowAnimations(StyleIds.Theme_SlideBottom)
            it.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setDimAmount(0f)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // requestWindowFeature only takes effect before the dialog's content is set, so the title
        // is removed before the layout is returned.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(LayoutIds.fragment_filter, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering and disposing here keep selection events and finished loads from reaching
        // the presenter after the view is gone.
        EventBus.getDefault().unregister(this)
        if (!mDisposables.isDisposed) {
            mDisposables.dispose()
        }
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        listener?.let { l ->
            // the listener is always the one handed out by FilterPresenter
            val presenter = (l as FilterPresenter.FilterDialogListener).presenter
            val presenterInfo = presenter.getInfo()
            // The two events are posted only when the presenter has info, but the presenter's
            // filterFragment is cleared in either case.
            presenterInfo?.run {
                eventBus.post(FilterDismissEvent())
                EventBus.getDefault().post(ControlEvent(activity, false))
            }
            presenter.filterFragment = null
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FilterSelectEvent) {
        val dirName = event.dirName
        // The parameters file is located by folder name, so an event without one cannot be loaded.
        if (dirName.isNullOrEmpty()) return

        // The callable returns the cached entry when there is one; otherwise it reads from disk on
        // the IO scheduler, and the result reaches the presenter's applyFilterEvent on the main
        // scheduler.
        val subscription = Observable.fromCallable(FilterParamsLoader(this, event.filterId, dirName))
                .subscribeOn(RxSchedulers.ioScheduler)
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe { params ->
                    listener?.let { l -> (l as FilterPresenter.FilterDialogListener).presenter.applyFilterEvent(params) }
                }
        // Tracked so that onDestroyView can cancel a load that is still running.
        mDisposables.add(subscription)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reuses a list fragment that the child manager already holds; filterId is set only on a
        // newly created one.
        var fragment = childFragmentManager.findFragmentById(Ids.list_container)
        if (fragment == null) {
            fragment = FilterListFragment()
            fragment.filterId = filterId
        }
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(Ids.list_container, fragment)
        transaction.commit()
        // Taps on the root view that no child consumes dismiss the dialog.
        view.setOnClickListener {
            dismiss()
        }

        // Registered last, after the list fragment is queued, so selection events arrive only once
        // the view exists.
        EventBus.getDefault().register(this)
    }

}
