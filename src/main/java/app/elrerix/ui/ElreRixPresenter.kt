/*
 * Opens the magic-face dialog and turns resource loading into ExportResult values. loadResources
 * starts the manager's background load, copies each event's status, progress and file into an
 * ExportResult, and delivers them on the main scheduler. clearDatabase deletes the model home
 * folder before clearing the elreRix table.
 */
package app.elrerix.ui

import android.app.Activity
import app.BaseActivity
import app.download.model.DownloadEvent
import app.elrerix.data.ElreRixResourceManager
import app.elrerix.data.ModelDownloader
import app.elrerix.data.db.FmMVDatabase
import app.model.MvTemplate
import app.net.retrofit.RxSchedulers
import androidx.fragment.app.DialogFragment
import org.apache.commons.io.FileUtils
import io.reactivex.Observable
import io.reactivex.functions.Function

class ElreRixPresenter : ElreRixView {

    fun show(activity: Activity?, magicFace: MvTemplate?, elreRixCallback: ElreRixCallback): DialogFragment {
        val fragment = ElreRixDialogFragment.newInstance(magicFace, elreRixCallback)
        fragment.show((activity as BaseActivity).supportFragmentManager, "ElreRixFragment")
        return fragment
    }

    fun loadResources(template: MvTemplate): Observable<ExportResult> {
        return ElreRixResourceManager.loadInBackground(template)
            .map(ResourceItemMapper)
            .observeOn(RxSchedulers.mainScheduler)
    }

    fun clearDatabase() {
        FileUtils.deleteQuietly(ModelDownloader.HOME_DIR)
        FmMVDatabase.getInstance().elreRixDao().clear()
    }

    object ResourceItemMapper: Function<DownloadEvent, ExportResult> {
        override fun apply(event: DownloadEvent): ExportResult {
            return ExportResult(event.status, event.progress, event.file)
        }
    }
}
