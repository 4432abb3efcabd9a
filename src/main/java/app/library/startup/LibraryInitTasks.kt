/*
 * Groups the cache-clearing and reward-preload presenters as children of one parent presenter.
 */
package app.library.startup

import app.view.BasePresenter

class LibraryInitTasks : BasePresenter<Any, Any>() {
    init {
        addPresenter(0, ClearCacheTask())
        addPresenter(0, RewardStartTask())
    }
}
