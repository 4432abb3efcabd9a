/*
 * Shows the start, ElreRix-switch and finish recording tips, each gated by a RecordGuidePrefs
 * flag. The shown tips hide themselves after 5000 ms. The finish and ElreRix flags are cleared
 * when their tip is shown, and the start flag is cleared on RecordChangedEvent. Each tip therefore
 * appears once, until DebugInfoPresenter's title-bar tap sets the flags again. Events on the
 * context bus drive the tips, so onBind must register before they arrive and onDetach unregisters.
 */
package app.shoot.presenter

import app.common.util.lazyView
import android.view.View
import app.SafeRunnable
import app.shoot.R
import app.edit.record.RecordGuideFlags as RecordGuidePrefs
import app.shoot.presenter.event.ExportRequestEvent
import app.shoot.presenter.event.ElreRixSwitchEvent
import app.shoot.presenter.event.RecordChangedEvent
import app.shoot.presenter.event.StartGuideEvent
import app.util2.MainThread
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecordTipsPresenter : ShotPresenter() {
    private val mElreRixSwitchTipsTextView: View by lazyView(R.id.face_magic_switch_tips_text_view)
    private val mElreRixSwitchTipsArrowView: View by lazyView(R.id.face_magic_switch_tips_arrow_view)
    private val mStartRecordingTipsView: View by lazyView(R.id.start_record_tips_view)
    private val mFinishRecordingTipsView: View by lazyView(R.id.finish_record_tips_view)

    override fun onPause() {
        // The flag is cleared before the tip is shown, so only the first of onPause or onReset
        // shows it. ExportRequestEvent can hide the tip before the 5000 ms delay ends.
        if (RecordGuidePrefs.instance.isShowFinishRecordingGuide) {
            RecordGuidePrefs.instance.setShowFinishRecordingGuide(false)
            showFinishRecordingTips()
            MainThread.postDelayed(object : SafeRunnable() {
                @Throws(Throwable::class)
                override fun safeRun() {
                    hideFinishRecordingTips()
                }
            }, 5000)
        }
    }

    /**
     * Same steps as onPause, so whichever of the two runs first shows the finish tip.
     */
    override fun onReset() {
        if (RecordGuidePrefs.instance.isShowFinishRecordingGuide) {
            RecordGuidePrefs.instance.setShowFinishRecordingGuide(false)
            showFinishRecordingTips()
            MainThread.postDelayed(object : SafeRunnable() {
                @Throws(Throwable::class)
                override fun safeRun() {
                    hideFinishRecordingTips()
                }
            }, 5000)
        }
    }

    override fun onBind(holder: TemplateHolder, context: ControlContext) {
        // greenrobot EventBus throws when the same subscriber is registered twice, which is why
        // registration is checked first.
        if (!isRegistered) {
            context.eventBus.register(this)
        }
    }

    override fun onDetach() {
        super.onDetach()

        controlContext!!.eventBus.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ElreRixSwitchEvent) {
        // The start guide has priority. While its flag is set, a switch shows the start tip and
        // leaves the ElreRix flag untouched. The ElreRix tip can appear only after
        // RecordChangedEvent clears the start flag.
        if (RecordGuidePrefs.instance.isShowStartRecordingGuide) {
            showStartRecordingTips()
        } else if (RecordGuidePrefs.instance.isElreRixGuideShowing) {
            // Cleared before the views are shown, so later switches skip this branch until the
            // flag is set back to true.
            RecordGuidePrefs.instance.isElreRixGuideShowing = false
            mElreRixSwitchTipsTextView.visibility = View.VISIBLE
            mElreRixSwitchTipsArrowView.visibility = View.VISIBLE
            MainThread.postDelayed(object : SafeRunnable() {
                @Throws(Throwable::class)
                override fun safeRun() {
                    hideElreRixTips()
                }
            }, 5000)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ExportRequestEvent) {
        hideElreRixTips()
        hideFinishRecordingTips()
        hideStartRecordingTips()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RecordChangedEvent) {
        // The first record change retires the start guide, and the tip stays off even on later
        // StartGuideEvents.
        RecordGuidePrefs.instance.setShowStartRecordingGuide(false)
        hideStartRecordingTips()
        hideElreRixTips()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StartGuideEvent) {
        if (RecordGuidePrefs.instance.isShowStartRecordingGuide) {
            showStartRecordingTips()
        }
    }

    private fun hideFinishRecordingTips() {
        // GONE also frees the tip's layout space.
        mFinishRecordingTipsView.visibility = View.GONE
    }

    private fun hideStartRecordingTips() {
        mStartRecordingTipsView.visibility = View.GONE
    }

    private fun hideElreRixTips() {
        mElreRixSwitchTipsTextView.visibility = View.GONE
        mElreRixSwitchTipsArrowView.visibility = View.GONE
    }

    private fun showFinishRecordingTips() {
        mFinishRecordingTipsView.visibility = View.VISIBLE
    }

    private fun showStartRecordingTips() {
        mStartRecordingTipsView.visibility = View.VISIBLE
    }
}
