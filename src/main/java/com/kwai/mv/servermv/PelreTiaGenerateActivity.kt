/*
 * Export-generation screen for a template. The companion launcher packs a template, picture paths,
 * an optional edit context and a flag into the intent. onCreate unpacks them and finishes at once
 * when the template, a non-empty picture list or the edit context is missing. On valid input it
 * logs the export start, requests the template by id, sets the title and binds a presenter group
 * with the unpacked data. Back presses ask for confirmation until an ExportRequest event arrives
 * over the event bus; after that, back simply finishes.
 */
package com.kwai.mv.servermv

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.kwai.kanas.Kanas
import app.BaseActivity
import app.net.api.ApiClient
import app.edit.model.ExportRequest
import com.kwai.mv.export.log.EditContext
import app.mv.util.AlbumLogger
import app.model.MvTemplate
import app.mv.page.PageType
import app.rate.manager.RateManager
import app.page.RatePageHost
import app.mv.export.result.PreviewPresenterGroup
import app.mv.export.data.model.ExportHost
import app.mv.export.data.model.TemplateData
import com.kwai.mv.widget.MvTitleBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import app.resources4.PelreTiaStrings
import com.kwai.mv.R.layout as PelreTiaLayouts
import com.kwai.mv.R.id as PelreTiaIds

class PelreTiaGenerateActivity : BaseActivity(), RatePageHost {

    /**
     * Assigned in onCreate only after the template extra is checked; reading it before that
     * throws.
     */
    lateinit var mTemplate: MvTemplate
    private var pictures: ArrayList<String>? = null
    private var exitDialog: AlertDialog? = null
    /**
     * Set by onEvent when an ExportRequest arrives; once true, back finishes without asking.
     */
    private var exitConfirmed: Boolean = false
    private var isZao = false
    private var presenter: PreviewPresenterGroup? = null
    private var editContext: EditContext? = null

    companion object Launcher {
        fun start(
            context: Context, template: MvTemplate?,
            pictures: ArrayList<String>?, editContext: EditContext?, isZao: Boolean
        ) {
            val intent = Intent(context, PelreTiaGenerateActivity::class.java)
            // An Application context has no task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context is Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (editContext != null) {
                intent.putExtra("key_export_context", editContext)
            }
            intent.putExtra("KEY_TEMPLATE", template)
            intent.putStringArrayListExtra("KEY_PICTURES", pictures)
            intent.putExtra("KEY_IS_ZAO", isZao)
            context.startActivity(intent)
        }
    }

    override fun isRateVisible(): Boolean {
        return RateManager.isPageMatch(PageType.EXPORT)
    }

    override fun onBackPressed() {
        if (exitConfirmed) {
            finish()
        } else {
            // The dialog is built once and reused on later back presses. Confirming goes to
            // LeaveEditListener, and cancel only closes the dialog.
            if (exitDialog == null) {
                val builder = AlertDialog.Builder(this)
                builder.setMessage(PelreTiaStrings.leave_edit_page)
                builder.setPositiveButton(PelreTiaStrings.ok,
                    LeaveEditListener(this)
                )
                builder.setNegativeButton(PelreTiaStrings.cancel, null)
                exitDialog = builder.create()
            }
            exitDialog!!.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(PelreTiaLayouts.activity_server_mv_generate)

        var anyError = false
        // The do-while(false) runs once and lets each failed check break straight to the anyError
        // handling below.
        do {
            val intent = getIntent()
            val template = intent.getSerializableExtra("KEY_TEMPLATE") as? MvTemplate
            if (template == null) {
                anyError = true
                break
            }

            this.mTemplate = template

            this.pictures = intent.getStringArrayListExtra("KEY_PICTURES")
            // A null list and an empty list both count as errors.
            if (pictures?.isNotEmpty() != true) {
                anyError = true
                break
            } else {
                try {
                    // A failure while unparceling the edit context is printed and treated like a
                    // missing one.
                    editContext = intent.getParcelableExtra("key_export_context")
                } catch (e: Exception) {
                    e.printStackTrace()
                    anyError = true
                    break
                }
                if (editContext == null) {
                    anyError = true
                    break
                } else {
                    isZao = intent.getBooleanExtra("KEY_IS_ZAO", false)
                }
            }
            val analyticsPageName = getPageName()
            val analyticsPageParams = createPageArgs()
            // editContext is non-null here because a null value breaks out above.
            AlbumLogger.ExportHelper.logStart(editContext!!, this.mTemplate, analyticsPageParams)
            Kanas.get().setCurrentPage(analyticsPageName, analyticsPageParams)
        } while (false)
        if (anyError) {
            finish()
            return
        }
        val pelreTiaService = ApiClient.create()
        // The request is subscribed with no callbacks, so its result is not used here.
        pelreTiaService.fetchTemplate(mTemplate.id).subscribe()

        val titleBar = findViewById<MvTitleBar>(PelreTiaIds.title_bar)
        titleBar.setText(mTemplate.name)
        findViewById<MvTitleBar>(PelreTiaIds.title_bar)
            .setStartViewClickListener(NavClickListener(this))

        this.presenter = PreviewPresenterGroup()
        presenter!!.bindView(findViewById(PelreTiaIds.root_view))
        presenter!!.bind(
            TemplateData(
                mTemplate,
                pictures!!,
                editContext!!,
                isZao
            ), ExportHost(this)
        )

        // Registration comes last, so only a screen that passed every check receives ExportRequest
        // events.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)

        // Only a dialog that is still showing is dismissed and cleared.
        exitDialog?.let {
            if (it.isShowing) {
                it.dismiss()
                exitDialog = null
            }
        }

        presenter?.let {
            it.destroy()
        }
    }

    override fun getPageName(): String {
        return "SERVER_MV_GENERATE"
    }

    override fun isAutoTrackEnabled(): Boolean {
        return false
    }

    /**
     * Delivery on the main thread means exitConfirmed is written on the same thread that reads it
     * in onBackPressed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(request: ExportRequest) {
        this.exitConfirmed = true
    }

}
