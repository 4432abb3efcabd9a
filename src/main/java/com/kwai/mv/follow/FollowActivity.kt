/*
 * Shows the follow tabs for the user passed in the USER extra, with that user's name as the title.
 * initParams reads the user, and createFragment opens the tab given by PAGE_INDEX. While created,
 * the activity listens on EventBus for login events. When PAGE_CUR_STATE is set, these events
 * refresh the title with the logged-in user's name.
 */
package com.kwai.mv.follow

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.ContainerActivity
import app.account.AccountManager as Account
import app.watermark.report.EventReporter
import app.event.LoginEvent as AccountEvent
import com.kwai.mv.follow.tab.FollowTabs
import app.model.UserInfo
import com.kwai.mv.widget.MvTitleBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FollowActivity : ContainerActivity() {

  private var user: UserInfo? = null

  private val mTitleBar by lazy { findViewById<MvTitleBar>(R.id.title_bar) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Without a user the screen is already closing (initParams).
    if (isFinishing) return
    setContentView(R.layout.activity_follow)
    EventReporter.trackPage(this)
    // This line runs only when the screen is not finishing, so user is expected to have been set
    // by initParams.
    mTitleBar.setTitle(user!!.name)
    EventBus.getDefault()
        .register(this)
  }

  override fun onDestroy() {
    super.onDestroy()
    EventBus.getDefault()
        .unregister(this)
  }

  // Refreshes the title with the logged-in user's name when this page shows the current user.
  @Subscribe(threadMode = ThreadMode.MAIN)
  @SuppressLint("CheckResult")
  fun onEvent(event: AccountEvent) {
    // The title stays unchanged without the PAGE_CUR_STATE flag or while the user is logged out.
    if (intent.getBooleanExtra("PAGE_CUR_STATE", false)) {
      if (Account.getInstance()
              .isLoggedIn
      ) {
        mTitleBar.setTitle(Account.getInstance()
            .currentUser()
            .name)
      }
    }
  }

  override fun createFragment(): Fragment {
    // Defaults to the first tab, index 0, when no PAGE_INDEX is given.
    val pageIndex = intent.getIntExtra("PAGE_INDEX", 0)
    return FollowTabs.create(pageIndex, user!!)
  }

  override fun containerId(): Int = R.id.fragment_container

  override fun initParams(): Boolean {
    user = intent.getSerializableExtra("USER") as? UserInfo
    // Returns false when the extra is missing or is not a UserInfo.
    return user != null
  }

  override fun pageName(): String = "FOLLOWING"
}
