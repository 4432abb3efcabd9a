/*
 * Decides which home tabs are on by combining the build flag, a locally stored tab group and
 * remote experiment switches. The tab group read from TabPrefs drives the master tab switch. That
 * switch gates the feed and social switches, which split on what the HomeActivityProvider service
 * reports for isSocialHome. The numbered functions and the nested Values object only forward to
 * these properties.
 */
package app.home.tabs

import app.AppConfig as BuildConfig
import app.common.util.AppUtils.unsafeLazy
import app.experiment.ExperimentConfig
import app.login.HomeActivityProvider
import app.login.HomeActivityProviderKey
import app.ui.TabPrefs
import app.service.ServiceLocator

object HomeTabConfig {

    /**
     * 首页Tab开关
     */
    val isTabEnabled by unsafeLazy {
        // On other builds a tab group of "0" turns tabs off, and any other group turns them on,
        // including one taken from the experiment.
        BuildConfig.IS_INDIA_BUILD || homeTabGroup != "0"
    }

    val isFeedTabEnabled by unsafeLazy {
        isTabEnabled && !(ServiceLocator.getService(HomeActivityProviderKey::class.java) as HomeActivityProvider).isSocialHome()
    }

    val isSocialTabEnabled by unsafeLazy {
        isTabEnabled && (ServiceLocator.getService(HomeActivityProviderKey::class.java) as HomeActivityProvider).isSocialHome()
    }

    val homeTabGroup: String by unsafeLazy {
        readHomeTabGroup()
    }

    private fun readHomeTabGroup(): String {
        // Stored values "0" to "4" are used as they are; anything else, such as the default "-1"
        // when nothing is stored, falls back to the experiment's group.
        val value = TabPrefs.getPreferences().getString("india_home_tab_new", "-1")
        return when (value) {
            "0" -> "0"
            "1" -> "1"
            "2" -> "2"
            "3" -> "3"
            "4" -> "4"
            else -> ExperimentConfig.AppSwitches.indiaHomeTabGroup
        }
    }

    private val isEnableIndiaHomeTabV1 = unsafeLazy {
        if (BuildConfig.IS_INDIA_BUILD) false else when (TabPrefs.getPreferences().getString("india_home_tab", "0")) {
            "1" -> false
            "2" -> true
            else -> ExperimentConfig.AppSwitches.isIndiaHomeTabEnabled
        }
    }

    // The names the home presenters read these values by.
    val tabGroup: String get() = homeTabGroup
    fun isTabEnabled2(): Boolean = isTabEnabled
    fun isFeedTabEnabled2(): Boolean = isFeedTabEnabled
    fun isSocialTabEnabled2(): Boolean = isSocialTabEnabled
    fun getHomeTabGroup2(): String = homeTabGroup
    val instance = Values

    object Values {
        val isTabEnabled2: Boolean get() = isTabEnabled
        val isFeedTabEnabled2: Boolean get() = isFeedTabEnabled
        val isSocialTabEnabled2: Boolean get() = isSocialTabEnabled
        val homeTabGroup2: String get() = homeTabGroup
    }
}
