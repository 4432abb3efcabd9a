package app.dialog

import android.content.DialogInterface
import app.BaseActivity
import app.net.retrofit.RxSchedulers
import j0.a.d0.a
import j0.a.j0.b
import j0.a.j0.d
import j0.a.q
import j0.a.r
import j0.a.u
import j0.a.y
import j0.a.z

class LoadingDialogTransformer<T>(private val activity: BaseActivity,
                                  private val loadingDialogFactory: LoadingDialog.Factory) : r<T, T>, z<T, T> {
    /**
     * Taken once at construction. The wrappers set in a(...) call it first and then end the
     * stream.
     */
    private val cancelListener = loadingDialogFactory.a.a()

    class DismissOnCompleteAction(private val loadingDialog: LoadingDialog) : a {
        override fun run() {
            // Handed to mainScheduler because doFinally runs on whichever thread ended the stream.
            RxSchedulers.mainScheduler.a(Runnable {
                loadingDialog.p()
            })
        }
    }

    class DismissOnSuccessAction(private val loadingDialog: LoadingDialog) : a {
        override fun run() {
            RxSchedulers.mainScheduler.a(Runnable {
                loadingDialog.p()
            })
        }
    }
    override fun a(upstream: j0.a.l<T>): q<T> {
        // A cancel emits true and completes the subject, and takeUntil ends upstream on that first
        // item.
        val subject = b.create<Boolean>()
        loadingDialogFactory.a(DialogInterface.OnCancelListener {
            cancelListener?.onCancel(it)
            subject.onNext(true)
            subject.onComplete()
        })
        val loadingDialog: LoadingDialog = loadingDialogFactory.a()
        DialogShower.showDialog(activity, loadingDialog, "RxLoadingDialog")
        // doFinally runs on completion, error or disposal, including the cancel path.
        return upstream.takeUntil(subject).doFinally(DismissOnCompleteAction(loadingDialog))
    }

    override fun a(upstream: u<T>): y<T> {
        val subject = d<Boolean>()
        loadingDialogFactory.a(DialogInterface.OnCancelListener {
            cancelListener?.onCancel(it)
            // A single success is enough to signal cancellation for the Single path.
            subject.onSuccess(true)
        })
        val loadingDialog: LoadingDialog = loadingDialogFactory.a()
        DialogShower.showDialog(activity, loadingDialog, "RxLoadingDialog")
        return upstream.a(subject).a(DismissOnSuccessAction(loadingDialog))
    }

}
