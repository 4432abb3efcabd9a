/*
 * Hosts the editor screen. On view creation it makes and creates an EditPresenter. If the
 * arguments carry EditParams under "key_edit_params", it loads a player on the io scheduler and
 * handles the result on the main thread. LoadEditPlayerTask does the load and calls
 * loadNativeEffects first. ShowEditorConsumer binds the result to the presenter, and
 * FinishOnErrorConsumer finishes the activity on failure. The subscription ends at DESTROY_VIEW,
 * when the presenter is also destroyed.
 */
package app.mv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import com.kwai.mv.R.layout as EditLayouts
import app.mv.editor.EditPresenter
import app.nativelib.NativeLibraries
import app.net.retrofit.RxSchedulers
import app.util.EditorSdkInitializer
import com.kwai.mv.edit.EditParams
import com.kwai.mv.edit.BrileDexV2Activity
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.Single
import org.wysaid.nativePort.CGENativeLibraryLoader

class BrileDexFragment : BaseFragment() {

    var presenter: EditPresenter? = null

    companion object {

        fun prepareNativeEffects(fragment: BrileDexFragment) = fragment.loadNativeEffects()
    }

    /**
     * Called on the io thread through prepareNativeEffects, in this order: SDK init, then the two
     * native loads.
     */
    fun loadNativeEffects() {
        EditorSdkInitializer.init()
        CGENativeLibraryLoader.load()
        NativeLibraries.load("ElreRix")
    }

    override fun onCreateView(inflater: LayoutInflater,
                              group: ViewGroup?,
                              bundle: Bundle?): View? {
        return inflater.inflate(EditLayouts.fragment_mv_edit, group, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.destroy()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        presenter = EditPresenter()
        presenter!!.create(view)
        arguments?.getParcelable<EditParams>("key_edit_params")?.let { params ->
            val ctx = activity as BrileDexV2Activity
            Single.fromCallable(LoadEditPlayerTask(this, params, ctx)).subscribeOn(RxSchedulers.ioScheduler)
                    .observeOn(RxSchedulers.mainScheduler)
                    .doOnError(FinishOnErrorConsumer(this))
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(ShowEditorConsumer(this, params))
        }
    }
}
