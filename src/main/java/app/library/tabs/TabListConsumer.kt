/*
 * Installs the mapped tabs on the host and preselects the second tab when there is more than one.
 * It then registers the host on EventBus.
 */
package app.library.tabs

import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class TabListConsumer(val host: LibraryTabsFragment) : Consumer<Any> {

    override fun accept(value: Any) {
        val tabs = value as List<Any>
        host.setTabs(tabs)
        // With tabs [collection, A, B], index 1 selects A. A single tab stays at its default
        // selection.
        if (tabs.size > 1) {
            host.setTabSelected(1, false)
        }
        // Registering last means a sticky category selection is applied to tabs that already
        // exist.
        EventBus.getDefault().register(host)
    }
}
