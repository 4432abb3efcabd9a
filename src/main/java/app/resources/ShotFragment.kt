/*
 * Hosts the shooting screen. When its view is created, it reads the template and export context
 * from the arguments, falling back to defaults when they are absent. It then builds a presenter
 * list over the root container and binds it to a new control context. The presenter must be
 * created before bind. shotControl and template must be set before reportPage runs, which happens
 * at the end of setup and each time the fragment is shown again. Both onDestroyView and onDestroy
 * tear down the presenter and control, but only onDestroyView drops the references.
 */
package app.resources

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.BaseActivity
import app.base.BaseFragment
import app.common.util.AppUtils
import app.common.util.createDefaultMvItem
import app.mv.util.AlbumLogger as LogHelper
import app.model.MvTemplate
import app.shoot.presenter.ControlContext
import app.shoot.presenter.ShotPresenterList
import app.shoot.presenter.TemplateHolder
import com.kwai.kanas.Kanas
import com.kwai.kanas.interfaces.Page
import com.kwai.mv.export.log.EditContext
import com.kwai.mv.shot.ShotActivity
import java.util.HashMap

class ShotFragment : BaseFragment() {

    private var shotControl: ControlContext? = null
    private var shotPresenter: ShotPresenterList? = null
    private var viewCache: HashMap<*, *>? = null
    var template: MvTemplate? = null
    val controlContext: ControlContext? get() = shotControl
    val presenter: ShotPresenterList? get() = shotPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        template = (arguments?.getSerializable("extra_template") as? MvTemplate) ?: AppUtils.createDefaultMvItem()
        val context = arguments?.getParcelable<EditContext>("key_export_context") as? EditContext
            ?: EditContext(fromShot = true, source = "Shoot")

        // The flag passed in is true only when templateType equals "mv_pic_text_magic_face".
        shotPresenter = ShotPresenterList(template!!.templateType == "mv_pic_text_magic_face")
        shotPresenter!!.create(view.findViewById(R.id.root_container))
        // The activity is cast to BaseActivity without a check, so the host must be one.
        shotControl = ControlContext(activity as BaseActivity, this, context)
        shotPresenter!!.bind(TemplateHolder(template!!), shotControl!!)
        reportPage()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mv_shot, container, false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            reportPage()
        }
    }


    fun reportPage() {
        val activity = activity as? ShotActivity
        // When the host is a ShotActivity, the page parameters are written into its own
        // pageBundle; otherwise they go into a fresh Bundle.
        val bundle = activity?.pageBundle ?: Bundle()
        // This requires onViewCreated to have run and onDestroyView not yet to have run, because
        // shotControl and template are force-unwrapped here.
        val currentPage = Page.builder().name("RECORD_CAMERA")
            .params(bundle.also { LogHelper.fillParams(shotControl!!.editContext, template!!, it) }).build()
        Kanas.get().setCurrentPage(currentPage)
    }

    override fun onDestroy() {
        super.onDestroy()
        // After onDestroyView has nulled both references, these ?. calls do nothing.
        shotPresenter?.destroy()
        shotControl?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        shotPresenter?.destroy()
        shotControl?.clear()
        shotPresenter = null
        shotControl = null
        viewCache?.clear()
    }
}
