/*
 * Shows a scrollable text overlay of camera debug output on the shooting screen. setupViews makes
 * the text visible and scrollable, and wires the title bar so each tap flips the overlay and sets
 * the recording-guide flags that RecordTipsPresenter reads back to true. onBind registers the
 * presenter on the context's event bus, and onDetach unregisters it. A DebugInfoEvent then
 * installs a preview listener on the camera kit, and each string it reports is written into the
 * text view.
 */
package app.shoot.presenter

import app.common.util.lazyView
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import app.camera.DebugInfoCallback
import app.shoot.R
import app.edit.record.RecordGuideFlags as RecordGuidePrefs
import app.shoot.presenter.event.DebugInfoEvent
import app.util2.MainThread
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DebugInfoPresenter : ShotPresenter() {
    private val mDebugView: TextView by lazyView(R.id.debug_view)

    private val mTitleView: View by lazyView(R.id.title_bar)

    /**
     * Starts true to match the VISIBLE state set in setupViews; each title-bar tap flips it.
     */
    private var debugVisible = true

    override fun setupViews() {
        mDebugView.visibility = View.VISIBLE
        mDebugView.movementMethod = ScrollingMovementMethod.getInstance()

        // Tapping the title bar toggles the debug text and re-enables all recording guides
        mTitleView.setOnClickListener {
            debugVisible = !debugVisible

            if (debugVisible) {
                mDebugView.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the view's layout space, so nearby views do not
                // move when it toggles.
                mDebugView.visibility = View.INVISIBLE
            }

            // Setting these back to true lets RecordTipsPresenter show its start, ElreRix-switch
            // and finish tips once more.
            RecordGuidePrefs.instance.setShowStartRecordingGuide(true)
            RecordGuidePrefs.instance.isElreRixGuideShowing = true
            RecordGuidePrefs.instance.setShowFinishRecordingGuide(true)
            RecordGuidePrefs.instance.isElreRixGuideShown = true
        }
    }

    override fun onBind(holder: TemplateHolder, context: ControlContext) {
        if (!isRegistered) {
            context.eventBus.register(this)
        }
    }

    override fun onDetach() {
        super.onDetach()

        controlContext!!.eventBus.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DebugInfoEvent) {
        // Each event replaces any earlier listener. The MainThread.post makes the view update on
        // the main thread, whatever thread calls onDebugInfo.
        controlContext!!.shotManager.cameraKit.previewListener = object : DebugInfoCallback() {
            override fun onDebugInfo(s: String) {
                MainThread.post { mDebugView.text = s }
            }
        }
    }
}
