/*
 * Drives the library tab button: a tap opens the template tab, a red dot marks it until the first
 * entry, and its icon and text colors follow the selected tab. onBind registers the presenter as a
 * tab-change listener and onDetach removes it; onAttach must run before any onTabChanged call
 * because it assigns the lateinit icon and text views. Outside India the styling is set once in
 * onAttach, while in India onTabChanged restyles it on every switch.
 */
package app.home.tab2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.util.AppUtils
import app.AppConfig
import app.home.R
import app.mv.util.Analytics
import app.mv.util.DetailConfig
import app.player.PlayerManager
import app.rate.manager.RateManager
import app.template.drawable.TemplateDrawableFactory
import app.util.ResourceUtils
import app.util.SettingsStore
import app.view.BasePresenter
import com.kwai.kanas.Kanas
import com.kwai.mv.widget.StateImageView

class LibraryTabPresenter : BasePresenter<Any, Any>(), TabChangeListener {
  private val mTemplateTabView: View by AppUtils.lazyView(this, R.id.library_tab_layout)
  private val mRedPointView: ImageView by AppUtils.lazyView(this, R.id.library_red_point_view)

  private lateinit var mLibraryIconView: StateImageView
  private lateinit var mLibraryTextView: TextView

  /**
   * Example: outside India with the flag unset the dot is VISIBLE; once enterLibrary stores true
   * it turns GONE, and in India it is always GONE.
   */
  fun updateRedPoint() {
    // Shown outside India until the library tab has been entered once
    val showRedPoint = !AppConfig.isIndia &&
        !SettingsStore.prefs.getBoolean("has_entered_template_library", false)
    mRedPointView.visibility = if (showRedPoint) View.VISIBLE else View.GONE
  }

  override fun onBind(model: Any, context: Any) {
    context as TabContext

    mTemplateTabView.setOnClickListener(SecondaryTabClickListener(this))
    context.tabController.listeners += this
  }

  override fun onAttach() {
    mLibraryIconView = mTemplateTabView.findViewById(R.id.library_icon_view)
    mLibraryTextView = mTemplateTabView.findViewById(R.id.library_text_view)

    if (!AppConfig.isIndia) {
      mLibraryIconView.setImageDrawable(TemplateDrawableFactory.instance.createNormalDrawable(R.drawable.ic_library_normal))
      mLibraryTextView.setTextColor(ResourceUtils.helper.getColorStateList(R.color.home_tab_text_color_india))
    }

    updateRedPoint()
  }

  override fun onDetach() {
    // Returns without unregistering when there is no caller context.
    val context = callerContext as TabContext? ?: return
    context.tabController?.let { it.listeners -= this }
  }

  fun enterLibrary() {
    // The flag is written before updateRedPoint so the dot hides at once; apply() saves it
    // asynchronously.
    SettingsStore.prefs.edit().putBoolean("has_entered_template_library", true).apply()
    updateRedPoint()
    val context = callerContext as TabContext
    context.tabController.showTemplateTab()
    Analytics.eventLogger.log("Click", "ClickLibraryTab", null)
  }

  override fun onTabChanged(containerId: Int, previousContainerId: Int, tabLayoutId: Int, tab: DetailConfig) {
    when (tabLayoutId) {
      R.id.library_tab_layout -> {
        // Selecting the library stops the player, names the current page LIBRARY and lets
        // RateManager retry its dialog.
        PlayerManager.instance.release()
        Kanas.get().setCurrentPage("LIBRARY")
        RateManager.retryShowRateDialog()
        if (AppConfig.isIndia) {
          mLibraryIconView.setImageDrawable(TemplateDrawableFactory.instance.createDarkDrawable(R.drawable.ic_library_normal))
          mLibraryTextView.setTextColor(ResourceUtils.helper.getColorStateList(R.color.home_tab_text_color))
        }
      }

      R.id.gallery_tab_layout -> {
        if (AppConfig.isIndia) {
          // In India the gallery tab shows the library button with a disabled drawable and gallery
          // text colors.
          mLibraryIconView.setImageDrawable(TemplateDrawableFactory.instance.createDisabledDrawable(R.drawable.ic_library_normal))
          mLibraryTextView.setTextColor(ResourceUtils.helper.getColorStateList(R.color.home_tab_text_color_on_gallery))
        }
      }

      else -> if (AppConfig.isIndia) {
        // Any other tab gets the same dark styling the library tab gets in India.
        mLibraryIconView.setImageDrawable(TemplateDrawableFactory.instance.createDarkDrawable(R.drawable.ic_library_normal))
        mLibraryTextView.setTextColor(ResourceUtils.helper.getColorStateList(R.color.home_tab_text_color))
      }
    }
  }
}
