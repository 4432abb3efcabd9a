/*
 * Wraps an Observable or a Single so that a loading dialog is shown while it runs and dismissed
 * when it terminates or is disposed. Cancelling the dialog calls the builder's original cancel
 * listener and then ends the stream through a subject used with takeUntil.
 */
package app.dialog

import android.content.DialogInterface
import app.BaseActivity
import app.net.retrofit.RxSchedulers
import io.reactivex.functions.Action
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.SingleSubject
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

class LoadingDialogTransformer<T>(private val activity: BaseActivity,
                                  private val loadingDialogFactory: LoadingDialog.Builder) : ObservableTransformer<T, T>, SingleTransformer<T, T> {
    /**
     * Captured once, so each apply wraps this original listener rather than a wrapper installed by
     * an earlier apply.
     */
    private val cancelListener = loadingDialogFactory.params.cancelListener

    class DismissOnCompleteAction(private val loadingDialog: LoadingDialog) : Action {
        override fun run() {
            // doFinally can run on whichever thread ends or disposes the stream, so the dismissal
            // is handed to RxSchedulers.mainScheduler instead of running inline.
            RxSchedulers.mainScheduler.scheduleDirect(Runnable {
                loadingDialog.dismissAllowingStateLoss()
            })
        }
    }

    class DismissOnSuccessAction(private val loadingDialog: LoadingDialog) : Action {
        override fun run() {
            RxSchedulers.mainScheduler.scheduleDirect(Runnable {
                loadingDialog.dismissAllowingStateLoss()
            })
        }
    }
    override fun apply(upstream: io.reactivex.Observable<T>): ObservableSource<T> {
        val subject = PublishSubject.create<Boolean>()
        loadingDialogFactory.setCancelListener(DialogInterface.OnCancelListener {
            cancelListener?.onCancel(it)
            subject.onNext(true)
            subject.onComplete()
        })
        val loadingDialog: LoadingDialog = loadingDialogFactory.build()
        DialogShower.showDialog(activity, loadingDialog, "RxLoadingDialog")
        // When the subject emits, takeUntil disposes upstream and completes downstream, and
        // doFinally then dismisses the dialog.
        return upstream.takeUntil(subject).doFinally(DismissOnCompleteAction(loadingDialog))
    }

    override fun apply(upstream: Single<T>): SingleSource<T> {
        val subject = SingleSubject.create<Boolean>()
        loadingDialogFactory.setCancelListener(DialogInterface.OnCancelListener {
            cancelListener?.onCancel(it)
            subject.onSuccess(true)
        })
        val loadingDialog: LoadingDialog = loadingDialogFactory.build()
        DialogShower.showDialog(activity, loadingDialog, "RxLoadingDialog")
        // For a Single, success from the subject makes takeUntil signal a CancellationException
        // error downstream instead of a value.
        return upstream.takeUntil(subject).doFinally(DismissOnSuccessAction(loadingDialog))
    }

}
