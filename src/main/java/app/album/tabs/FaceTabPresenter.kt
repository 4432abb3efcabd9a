/*
 * Drives the face-album tab. On start, if the face feature is enabled, it starts a face image
 * scanner and checks on an IO thread whether the face store has entries. If so, it reveals the tab
 * on the main thread, and a FaceScanEvent from EventBus also reveals it. A click swaps the face
 * album fragment into view through the shared tab switcher, and every tab listener is then told
 * the face tab is selected. onDestroy undoes the subscription, the switcher registration and the
 * EventBus registration, and releases the scanner.
 */
package app.album.tabs

import android.view.View
import com.kwai.mv.R.id as ViewIds
import app.album.media.face.FaceAlbumMediaFragment
import app.album.media.face.FaceFeature
import app.album.media.face.event.FaceScanEvent
import app.album.media.face.scan.FaceImageScanner
import app.common.util.AppUtils
import app.util.FragmentSlot
import app.mv.util.Analytics
import app.net.retrofit.RxSchedulers
import app.view.BasePresenter
import app.web.util.YodaUtils
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FaceTabPresenter : BasePresenter<AlbumPresenterFactory, PresenterContext>(),
    FragmentSlot.SlotListener {
    /**
     * Held so onDestroy can dispose the count query and keep its result from reaching the view
     * after teardown.
     */
    private var facesSubscription: Disposable? = null
    private val faceTabLazy = AppUtils.lazyView<View>(this, ViewIds.face_tab)
    val faceTab by faceTabLazy
    private val faceScannerLazy = YodaUtils.lazyValue { FaceImageScanner() }

    override fun onBind(
        factory: AlbumPresenterFactory,
        context: PresenterContext
    ) {
        // Registers for onPositionChanged so the tab's selected state follows whichever tab the
        // switcher shows; it is removed again in onDestroy.
        context.tabListener.listeners.add(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(Locateevent: FaceScanEvent) {
        // Only ever turns the tab on; nothing in this presenter hides it again.
        if (faceTab.visibility == View.GONE) {
            faceTab.visibility = View.VISIBLE
        }
    }

    override fun onStart() {
        if (FaceFeature.isEnabled()) {
            faceScannerLazy.value.start()
            val flow = io.reactivex.Observable.fromCallable(HasMediaCallable)
            // HasMediaCallable runs on the IO scheduler, and FaceVisibilityObserver gets its
            // result on the main thread, where view changes are allowed.
            facesSubscription = flow.subscribeOn(RxSchedulers.ioScheduler).observeOn(RxSchedulers.mainScheduler).subscribe(FaceVisibilityObserver(this))
        }
        faceTab.setOnClickListener { showFaceAlbum() }
        // Pairs with the unregister in onDestroy; without it onEvent would not receive scan
        // events.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        facesSubscription?.dispose()
        this.getCallerContext()?.tabListener?.listeners?.remove(this)
        EventBus.getDefault().unregister(this)
        faceScannerLazy.value.release()
    }

    fun showFaceAlbum() {
        Analytics.EventLogger.logEvent("ClickPhotoFace")
        val presenter = getCallerContext()
        if (presenter !== null) {
            val listener = presenter.tabListener
            val faceContainerId = ViewIds.face_container
            val faceTabId = ViewIds.face_tab

            // The face album is already the shown fragment, so the switcher is left as it is.
            if (listener.index == faceContainerId) {
                listener.fragment as FaceAlbumMediaFragment
            }
            else {
                val supportFragmentManager = listener.host.supportFragmentManager
                val transaction = supportFragmentManager.beginTransaction()
                // Reuses a fragment the manager already holds in the container, so repeat clicks
                // add only one instance.
                var fragment = supportFragmentManager.findFragmentById(faceContainerId)
                if (fragment == null) {
                    fragment = FaceAlbumMediaFragment()
                    transaction.add(faceContainerId, fragment)
                }

                // Hides whatever fragment the switcher showed before, so only one tab's content is
                // visible at a time.
                listener.fragment?.let {
                    transaction.hide(it)
                }
                transaction.show(fragment)
                transaction.commit()
                // The switcher's state is updated so the next tab switch hides this fragment.
                // index records the container id, while the listeners below receive the tab id.
                listener.fragment = fragment
                listener.index = faceContainerId

                // Every registered tab, this one included, receives the face tab id and sets its
                // own selected state from it.
                for (listener in listener.listeners) {
                    listener.onPositionChanged(faceTabId)
                }
                listener.fragment as FaceAlbumMediaFragment
            }
        }
    }

    /**
     * True only for the face tab's id; any other position deselects it.
     */
    override fun onPositionChanged(i: Int) {
        faceTab.isSelected = i == ViewIds.face_tab
    }
}
