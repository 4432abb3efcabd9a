/*
 * Switches the home activity between its tab containers by swapping fragments and notifying
 * registered listeners. selectContainer maps a container id to one of the show methods. Each show
 * method returns early if its container is already current. Otherwise it reuses the fragment still
 * attached to that container or creates one, removes the current fragment, shows the new one and
 * commits. It then updates currentFragment and currentContainerId and calls every listener in
 * registration order with the new and previous container ids. Presenters such as the bottom bar
 * and shoot tab use these calls to update their own views.
 */
package app.home.tab2

import androidx.fragment.app.Fragment
import app.AppConfig
import app.base.BaseFragment
import app.feed.VideoFeedFragment
import app.feed2.FeedPage
import app.home.gallery.TemplateGalleryFragment
import app.login.HomeActivityProvider
import app.login.HomeActivityProviderKey
import app.mv.util.DetailConfig
import app.resources.ShotModule
import app.resources.ShotNavigator
import app.resources2.ViewIds
import app.service.ServiceLocator
import app.template.category.TemplateTabFragment
import app.home.HomeUriProvider
import app.home.HomeUriProviderKey
import com.kwai.mv.home.HomeActivity

class HomeTabManager(val activity: HomeActivity) {

    /**
     * Starts at 0, so on the very first switch listeners receive 0 as the previous container.
     */
    var currentContainerId = 0
    /**
     * The show methods iterate this list with a for loop, so adding or removing a listener from
     * inside onTabChanged would throw ConcurrentModificationException.
     */
    val listeners = ArrayList<TabListener>()
    /**
     * Null until the first switch; the early-return branches cast it, relying on an earlier switch
     * having stored the matching fragment type.
     */
    var currentFragment: Fragment? = null

    /**
     * Returns true when the id names one of the six containers, even if it is already current, and
     * false for null or any other id, with no fragment change.
     */
    fun selectContainer(containerId: Int?): Boolean {
        when (containerId) {
            ViewIds.gallery_container -> showGalleryTab()
            ViewIds.template_container -> showTemplateTab()
            ViewIds.photo_container -> showPhotoTab()
            ViewIds.social_container -> showSocialTab()
            ViewIds.shoot_container -> showShootTab()
            ViewIds.profile_container -> showProfileTab()
            else -> return false
        }

        return true
    }

    fun showGalleryTab(): TemplateGalleryFragment {
        val containerId = ViewIds.gallery_container
        val tabLayoutId = ViewIds.gallery_tab_layout
        val tabConfig = DetailConfig.HOME

        // Reselecting the current tab runs no transaction and calls no listener.
        if (this.currentContainerId == containerId) {
            return this.currentFragment as TemplateGalleryFragment
        } else {
            val fm = this.activity.supportFragmentManager
            val fragmentTransaction = fm.beginTransaction()
            // Finds a fragment only if the FragmentManager still holds one in this container;
            // because the outgoing fragment is removed rather than hidden, returning to a tab left
            // earlier normally creates a new fragment.
            var fragment = fm.findFragmentById(containerId)
            if (fragment == null) {
                fragment = TemplateGalleryFragment()
                fragmentTransaction.add(containerId, fragment)
            }

            // Removing tears down the outgoing fragment's view and state; on the first switch
            // currentFragment is null and nothing is removed.
            this.currentFragment?.let { fragmentTransaction.remove(it) }
            fragmentTransaction.show(fragment)
            // commit schedules the transaction rather than running it at once, so the fragment may
            // not be attached yet when listeners run and when it is returned.
            fragmentTransaction.commit()
            this.currentFragment = fragment
            // Read before currentContainerId is overwritten on the next line; reversing the two
            // would hand listeners the new id as the previous one.
            val previousContainer = this.currentContainerId
            this.currentContainerId = containerId

            // Listeners run after the state update, so during onTabChanged currentContainerId and
            // currentFragment already refer to the new tab.
            for (l in listeners) {
                l.onTabChanged(containerId, previousContainer, tabLayoutId, tabConfig)
            }

            return this.currentFragment as TemplateGalleryFragment
        }
    }

    fun showTemplateTab(): BaseFragment {
        val containerId = ViewIds.template_container
        val tabLayoutId = ViewIds.library_tab_layout
        val tabConfig = DetailConfig.HOME

        // With template mode off, selectContainer(template_container) still returns true but makes
        // the gallery tab current, and listeners receive the gallery ids.
        return if (!AppConfig.isTemplateMode) {
            showGalleryTab()
        } else if (this.currentContainerId == containerId) {
            this.currentFragment as TemplateTabFragment
        } else {
            val fm = this.activity.supportFragmentManager
            val fragmentTransaction = fm.beginTransaction()
            var fragment = fm.findFragmentById(containerId)
            if (fragment == null) {
                fragment = TemplateTabFragment()
                fragmentTransaction.add(containerId, fragment)
            }

            this.currentFragment?.let { fragmentTransaction.remove(it) }
            fragmentTransaction.show(fragment)
            fragmentTransaction.commit()
            this.currentFragment = fragment
            val previousContainer = this.currentContainerId
            this.currentContainerId = containerId

            for (l in listeners) {
                l.onTabChanged(containerId, previousContainer, tabLayoutId, tabConfig)
            }

            this.currentFragment as TemplateTabFragment
        }
    }

    /**
     * tab selects the DetailConfig sent to listeners, with an unknown name such as "foo" falling
     * back to HOME; sid and the raw tab string reach a fragment only when a new one is created
     * here. selectContainer always passes the defaults 0 and "HOME".
     */
    fun showPhotoTab(sid: Int = 0, tab: String = DetailConfig.HOME.name): Fragment {
        val tabConfig = try {
            DetailConfig.valueOf(tab)
        } catch (ignored: IllegalArgumentException) {
            DetailConfig.HOME
        }

        val containerId = ViewIds.photo_container
        val tabLayoutId = ViewIds.photo_tab_layout

        if (this.currentContainerId == containerId) {
            return this.currentFragment as Fragment
        } else {
            val fm = this.activity.supportFragmentManager
            val fragmentTransaction = fm.beginTransaction()
            var fragment = fm.findFragmentById(containerId)
            if (fragment == null) {
                // The factory receives the raw tab string rather than the parsed config, while
                // VideoFeedFragment receives only sid.
                fragment = if (AppConfig.isTemplateMode) {
                    FeedPage.factory.createFragment(sid, tab)
                } else {
                    VideoFeedFragment.newInstance(sid)
                }
                fragmentTransaction.add(containerId, fragment)
            }

            this.currentFragment?.let { fragmentTransaction.remove(it) }
            fragmentTransaction.show(fragment)
            fragmentTransaction.commit()
            this.currentFragment = fragment
            val previousContainer = this.currentContainerId
            this.currentContainerId = containerId

            for (l in listeners) {
                l.onTabChanged(containerId, previousContainer, tabLayoutId, tabConfig)
            }

            return this.currentFragment as Fragment
        }
    }

    fun showSocialTab(): Fragment {
        val containerId = ViewIds.social_container
        val tabLayoutId = ViewIds.social_tab_layout
        val tabConfig = DetailConfig.HOME

        if (this.currentContainerId == containerId) {
            return this.currentFragment as Fragment
        } else {
            val fm = this.activity.supportFragmentManager
            val fragmentTransaction = fm.beginTransaction()
            var fragment = fm.findFragmentById(containerId)
            if (fragment == null) {
                // The cast throws ClassCastException if the service registered under this key is
                // not a HomeActivityProvider.
                fragment = (ServiceLocator.get(HomeActivityProviderKey::class.java) as HomeActivityProvider).createFragment()
                fragmentTransaction.add(containerId, fragment)
            }

            this.currentFragment?.let { fragmentTransaction.remove(it) }
            fragmentTransaction.show(fragment)
            fragmentTransaction.commit()
            this.currentFragment = fragment
            val previousContainer = this.currentContainerId
            this.currentContainerId = containerId

            for (l in listeners) {
                l.onTabChanged(containerId, previousContainer, tabLayoutId, tabConfig)
            }

            return this.currentFragment as Fragment
        }
    }

    fun showShootTab(): Fragment {
        val containerId = ViewIds.shoot_container
        val tabLayoutId = ViewIds.shoot_tab_layout
        val tabConfig = DetailConfig.HOME

        if (this.currentContainerId == containerId) {
            return this.currentFragment as Fragment
        } else {
            val fm = this.activity.supportFragmentManager
            val fragmentTransaction = fm.beginTransaction()
            var fragment = fm.findFragmentById(containerId)
            if (fragment == null) {
                // The service registered under ShotModule must be a ShotNavigator, or this cast
                // throws.
                fragment = (ServiceLocator.get(ShotModule::class.java) as ShotNavigator).createFragment()
                fragmentTransaction.add(containerId, fragment)
            }

            this.currentFragment?.let { fragmentTransaction.remove(it) }
            fragmentTransaction.show(fragment)
            fragmentTransaction.commit()
            this.currentFragment = fragment
            val previousContainer = this.currentContainerId
            this.currentContainerId = containerId

            for (l in listeners) {
                l.onTabChanged(containerId, previousContainer, tabLayoutId, tabConfig)
            }

            return this.currentFragment as Fragment
        }
    }

    fun showProfileTab(): Fragment {
        val containerId = ViewIds.profile_container
        val tabLayoutId = ViewIds.profile_tab_layout
        val tabConfig = DetailConfig.HOME

        if (this.currentContainerId == containerId) {
            return this.currentFragment as Fragment
        } else {
            val fm = this.activity.supportFragmentManager
            val fragmentTransaction = fm.beginTransaction()
            var fragment = fm.findFragmentById(containerId)
            if (fragment == null) {
                // Built from the intent the home activity currently holds, so the profile fragment
                // reflects whatever intent is set when this tab is first created.
                fragment = (ServiceLocator.get(HomeUriProviderKey::class.java) as HomeUriProvider)
                    .createFragment(
                        activity.intent
                    )
                fragmentTransaction.add(containerId, fragment)
            }

            this.currentFragment?.let { fragmentTransaction.remove(it) }
            fragmentTransaction.show(fragment)
            fragmentTransaction.commit()
            this.currentFragment = fragment
            val previousContainer = this.currentContainerId
            this.currentContainerId = containerId

            for (l in listeners) {
                l.onTabChanged(containerId, previousContainer, tabLayoutId, tabConfig)
            }

            return this.currentFragment as Fragment
        }
    }

    /**
     * Called only after an actual switch, never on reselect. containerId and previousContainerId
     * are container view ids, tabLayoutId is the new tab's button layout, and tab is HOME for
     * every tab except the photo tab.
     */
    interface TabListener {
        fun onTabChanged(containerId: Int, previousContainerId: Int, tabLayoutId: Int, tab: DetailConfig)
    }
}
