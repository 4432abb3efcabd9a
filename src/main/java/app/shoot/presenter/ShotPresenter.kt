package app.shoot.presenter

import app.view.BasePresenter
import app.video.media.task.TaskInfo
import app.home.event.IntentEvent
import app.base.BaseFragment.VisibilityListener as FragmentCallback
import app.video.mv.shoot.listener.ShotStateListener
import com.kwai.mv.shot.ShotActivity
import com.kwai.mv.shot.manager.ShotManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Base for the shot-screen presenters. Every listener callback does nothing by default, so
 * subclasses override only the ones they need.
 */
abstract class ShotPresenter : BasePresenter<TemplateHolder, ControlContext>(), ShotStateListener, FragmentCallback {

    @get:JvmName("shotManagerValue")
    var shotManager: ShotManager? = null
    val mShotManager: ShotManager? get() = shotManager
    fun getShotManager(): ShotManager? = shotManager
    @get:JvmName("controlContextValue") val controlContext: ControlContext? get() = callerContext
    fun getControlContext(): ControlContext? = callerContext
    @get:JvmName("templateHolderValue") val templateHolder: TemplateHolder? get() = model
    fun templateHolder(): TemplateHolder? = model
    fun getTemplateHolder(): TemplateHolder? = model
    fun templateOf(): TemplateHolder? = model
    /** True once bound: a later bind skips what the first did (registering, adding listeners). */
    val isRegistered: Boolean get() = isBound

    /** The hooks the presenters use: view set-up once the view is there, and work on each bind. */
    override fun initView() { bindClick(); bindListeners(); setupViews(); setupView(); onBindViews(); setupClickListeners() }
    override fun onBind(holder: TemplateHolder, context: ControlContext) { onEnter(holder, context); bindTo(holder, context); register(holder, context) }
    open fun bindClick() {}
    open fun bindListeners() {}
    open fun setupViews() {}
    open fun setupView() {}
    open fun onBindViews() {}
    open fun setupClickListeners() {}
    open fun onEnter(holder: TemplateHolder, context: ControlContext) {}
    open fun bindTo(holder: TemplateHolder, control: ControlContext) {}
    open fun register(holder: TemplateHolder, context: ControlContext) {}

    val duration: Long get() {
        // Throws if called before bind has set shotManager.
        return shotManager!!.lastUpdateTime
    }

    override fun bind(holder: TemplateHolder, context: ControlContext) {
        shotManager = context.shotManager

        shotManager!!.stateHolder.add(this)

        // EventBus registration is skipped inside ShotActivity. onDetach makes the same check, so
        // register and unregister stay paired.
        // A new template binds again (MagicEmotionPresenter.setTemplate): each is added once.
        if (context.activity !is ShotActivity && !EventBus.getDefault().isRegistered(this)) {
            context.config.visibilityListeners.add(this)
            EventBus.getDefault().register(this)
        }
        super.bind(holder, context)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IntentEvent) {
        onMainEvent()
    }

    override fun onDetach() {
        // Throws if detached without a caller context.
        val activityInfo = callerContext!!
        if (activityInfo.activity !is ShotActivity) {
            activityInfo.config.visibilityListeners.remove(this)
            EventBus.getDefault().unregister(this)
        }
    }

    open fun onMainEvent() {
    }

    public override fun onStart() {
    }

    public override fun onStop() {
    }

    override fun onFailure(task: TaskInfo, e: Exception) {
    }

    override fun onToggle(enabled: Boolean) {
    }

    /** The host fragment was hidden or shown again: the presenters hear it as [onToggle]. */
    override fun onHiddenChanged(hidden: Boolean) = onToggle(hidden)

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onShow() {
    }

    override fun onHide() {
    }

    override fun onRefresh() {
    }

    override fun onReset() {
    }

    override fun onSuspend() {
    }

    override fun onRelease() {
    }

}
