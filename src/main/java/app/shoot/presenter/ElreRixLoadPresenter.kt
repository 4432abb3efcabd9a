/*
 * Loads the current template's elreRix resources and drives the loading and error overlays from
 * the result stream. bindTo registers on the event bus, and a later TemplateChangedEvent starts
 * the load through the ElreRixPresenter from ServiceLocator. Status updates show progress, and a
 * ready result goes to applyMusic, which sets the music and effect path and posts
 * ElreRixLoadedEvent. isSubscribed allows one load until the retry button clears it. onDetach
 * unregisters, disposes the load and stops the animation.
 */
package app.shoot.presenter

import app.storage.AppDirs
import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import app.common.util.isIdZero
import app.common.util.lazyView
import app.elrerix.ui.ElreRixPresenter
import app.elrerix.ui.ElreRixView
import com.kwai.mv.R.id as ResourceIds
import app.resources.StringIds
import app.shoot.presenter.event.ElreRixLoadedEvent
import app.shoot.presenter.event.MusicChangeType
import app.shoot.presenter.event.MusicChangedEvent
import app.shoot.presenter.event.TemplateChangedEvent
import com.airbnb.lottie.LottieAnimationView
import com.braderia.gifshow.bean.Music
import app.service.ServiceLocator
import io.reactivex.disposables.Disposable
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ElreRixLoadPresenter : ShotPresenter() {

  private val loadProgressLayout: View by lazyView(ResourceIds.include_load_progress_container)
  private val loadProgressTextView: TextView by lazyView(ResourceIds.load_progress_text_view)
  private val loadProgressIconView: LottieAnimationView by lazyView(ResourceIds.load_progress_icon_view)
  private val loadTextView: TextView by lazyView(ResourceIds.load_text_view)
  private val loadErrorLayout: View by lazyView(ResourceIds.include_load_error_container)
  private val retryButton: TextView by lazyView(ResourceIds.retry_btn)
  private val errorBackView: View by lazyView(ResourceIds.error_back_view)
  private val loadBackView: View by lazyView(ResourceIds.load_back_view)

  private var loadSubscription: Disposable? = null
  private var isSubscribed = false

  /**
   * Sets the back click before the guard, so every call rebinds it even when no new load starts.
   * Needs templateHolder() to be non-null, and the registered service must be an ElreRixPresenter
   * or the cast throws.
   */
  fun loadElreRixResource() {

    loadBackView.setOnClickListener {
      controlContext?.activity?.onBackPressed()
    }

    if (isSubscribed) {
      return
    }
    isSubscribed = true

    val template = templateHolder()!!.template

    val elreRixView = ServiceLocator.get(ElreRixView::class.java) as ElreRixPresenter
    loadSubscription = elreRixView.loadResources(template)
        .subscribe({ exportResult ->

          // status 0: loading started, 1: progress update, 2: resource ready
          when (exportResult.status()) {
            1 -> {
              updateProgressText(exportResult.progress())
            }
            0 -> {
              loadTextView.setText(StringIds.face_magic_resource_loading)
              loadProgressLayout.visibility = View.VISIBLE
              loadErrorLayout.visibility = View.GONE
              // Resets the percentage to 0% and loops the animation until applyMusic,
              // showLoadError or onDetach cancels it.
              loadProgressTextView.text = 0.toString() + "%"
              loadProgressIconView.setAnimation("shoot_loading.json")
              loadProgressIconView.repeatCount = ValueAnimator.INFINITE
              loadProgressIconView.playAnimation()
            }
            2 -> {
              // Status 2 expects both a elreRix on the template and an output file on the
              // result. If either is null, this throws inside the callback.
              val elreRix = template.elreRix!!
              applyMusic(exportResult.output!!.absolutePath, elreRix.musicId())
            }
          }
        }, { throwable -> showLoadError(throwable) })
  }

  private fun updateProgressText(progress: Int) {
    loadProgressTextView.text = progress.toString() + "%"
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: TemplateChangedEvent) {
    val template = templateHolder()!!.template
    // Templates for which isIdZero() is true start no load.
    if (template.isIdZero()) {
      return
    }
    loadElreRixResource()
  }

  override fun bindTo(holder: TemplateHolder, control: ControlContext) {
    if (!isBound()) {
      // Registered once per binding; onDetach unregisters.
      control.eventBus.register(this)
    }
  }

  override fun bindListeners() {
    retryButton.setOnClickListener { _ ->
      // Retry
      isSubscribed = false
      loadElreRixResource()
    }
    errorBackView.setOnClickListener { controlContext?.activity?.onBackPressed() }
  }

  override fun onDetach() {
    super.onDetach()
    controlContext!!.eventBus.unregister(this)
    // Disposing stops further status callbacks from reaching the views after detach.
    loadSubscription?.dispose()
    loadProgressIconView.cancelAnimation()
  }

  /**
   * Does nothing when controlContext is null, which leaves the progress overlay and its animation
   * up.
   */
  private fun applyMusic(magicEffectPath: String, musicId: Long) {
    val context = controlContext

    if (context != null) {
      if (musicId > 0) {
        // musicId is stored even when its file is missing. The file is looked up by id in the
        // music dir: id 42 reads "42" and sets the lyric path to "42_lyric" without checking that
        // it exists. The clip window resets to 0 to 0.
        context.filterHolder.musicId = musicId
        val file = File(AppDirs.getMusicDir(), musicId.toString() + "")
        if (file.exists()) {
          val music = Music()
          music.mId = musicId
          music.mPath = file.absolutePath
          music.mLyricPath = File(AppDirs.getMusicDir(),
              musicId.toString() + "_lyric").absolutePath
          context.filterHolder.music = music
          context.filterHolder.musicStartTime = 0
          context.filterHolder.musicEndTime = 0

          context.eventBus.post(
              MusicChangedEvent(MusicChangeType.REPLACE, music, true))
        }
      }
      context.shotManager.setEffectResource(magicEffectPath)
      // Checks filterHolder, so music from an earlier choice also turns off the effect's audio,
      // not only music set above.
      if (context.filterHolder.music != null) {
        context.shotManager.closeMagicAudio()
      }
      loadProgressIconView.cancelAnimation()
      loadProgressLayout.visibility = View.GONE
      loadErrorLayout.visibility = View.GONE

      context.eventBus.post(ElreRixLoadedEvent())
    }
  }

  private fun showLoadError(e: Throwable?) {
    // Swaps the progress overlay for the error overlay, which holds the retry and back buttons.
    loadProgressIconView.cancelAnimation()
    loadProgressLayout.visibility = View.GONE
    loadErrorLayout.visibility = View.VISIBLE
    "onError:" + (e?.message)
  }
}
