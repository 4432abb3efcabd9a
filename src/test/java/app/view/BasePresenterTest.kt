/*
 * Pins BasePresenter's lifecycle through subclasses that log each hook into one shared list,
 * compared whole at the end. A tree is built with addPresenter before create or addChild after it;
 * create gives each child the view found by its id under the parent's view, and id 0 gives the
 * parent's view itself. create and bind reach the parent before its children, while unbind and
 * destroy reach the children first. Further tests cover the older hook names, findViews and
 * isDetached.
 */
package app.view

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BasePresenterTest {

    private val log = mutableListOf<String>()
    // created only: a started activity reaches the app's foreground hooks, which these tests do not need
    private val activity = Robolectric.buildActivity(Activity::class.java).create().get()
    private val root = FrameLayout(activity)
    /**
     * The title sits under root with TITLE_ID, so a child added with that id gets the title as its
     * view.
     */
    private val title = TextView(activity).also { it.id = TITLE_ID; root.addView(it) }

    /** Records its hooks; overrides onBind, as most presenters do. */
    private open inner class Recording(private val name: String) : BasePresenter<String, Any>() {
        override fun onCreate() { log += "$name.create" }
        override fun onBind(model: String, callerContext: Any) { log += "$name.bind($model)" }
        override fun onUnbind() { log += "$name.unbind" }
        override fun onDestroy() { log += "$name.destroy" }
    }

    /** Overrides bind itself without calling super, as many first-commit presenters do. */
    private inner class OwnBind : BasePresenter<String, Any>() {
        var seenModel: String? = null
        override fun bind(model: String, callerContext: Any) {
            seenModel = this.model
            log += "own.bind($model, bound=$isBound)"
        }
    }

    @Test
    fun childrenFollowTheirParentInOrder() {
        val child = Recording("child")
        val own = OwnBind()
        val group = Recording("group")
        group.addPresenter(TITLE_ID, child)
        // OwnBind overrides no creation, unbind or destroy hook, so it appears in the log only
        // through its own bind.
        group.addPresenter(0, own)
        val callerContext = Any()

        group.create(root)
        assertSame(title, child.view)
        assertSame(root, own.view)
        assertSame(activity, group.activity)

        group.bind("a", callerContext)
        assertTrue(group.isBound && child.isBound && own.isBound)
        assertEquals("a", child.model)
        assertSame(callerContext, child.callerContext)
        // the model is already set when an overriding bind runs, and isBound is still false then
        assertEquals("a", own.seenModel)

        // A second bind with no unbind between rebinds the whole tree; this time own logs isBound
        // as true.
        group.bind("b", callerContext)
        group.unbind()
        assertFalse(group.isBound || child.isBound)
        group.destroy()
        assertTrue(group.isDestroyed && child.isDestroyed && own.isDestroyed)

        assertEquals(listOf(
            "group.create", "child.create",
            "group.bind(a)", "child.bind(a)", "own.bind(a, bound=false)",
            "group.bind(b)", "child.bind(b)", "own.bind(b, bound=true)",
            "child.unbind", "group.unbind",
            "child.destroy", "group.destroy"), log)
    }

    @Test
    fun destroyUnbindsFirstAndAChildAddedLateIsCreated() {
        val group = Recording("group")
        group.create(root)
        val late = Recording("late")
        // Added after create, the child is created at once, which is why late.create follows
        // group.create in the log.
        group.addChild(TITLE_ID, late)
        assertSame(title, late.view)
        group.bind("x", Any())
        group.destroy()
        assertEquals(listOf("group.create", "late.create", "group.bind(x)", "late.bind(x)",
            "late.unbind", "group.unbind", "late.destroy", "group.destroy"), log)
    }

    @Test
    fun findsViewsOnlyUnderItsView() {
        val presenter = Recording("p")
        // Before create there is no view, so the lookup gives null.
        assertEquals(null, presenter.findViewById<View>(TITLE_ID))
        presenter.create(root)
        assertSame(title, presenter.findViewById<TextView>(TITLE_ID))
    }

    /** Uses the second-version hook names the tab presenters override. */
    private inner class TabHooks : BasePresenter<String, Any>() {
        override fun onInit() { log += "tab.init" }
        override fun onRegister() { log += "tab.register" }
        override fun doBind(model: String, callerContext: Any) { log += "tab.doBind($model)" }
        override fun onPostBind(model: String, callerContext: Any) { log += "tab.postBind($model)" }
        override fun onShow() { log += "tab.show" }
        override fun onUnregister() { log += "tab.unregister" }
    }

    @Test
    fun tabHooksRunInTheLifeOrderAndSeeTheTabContext() {
        val tab = TabHooks()
        val child = Recording("child")
        tab.addPresenter(0, child)
        val tabContext = Any()
        tab.create(root)
        tab.bind("t", tabContext)
        assertSame(tabContext, tab.tabContext)
        // The expected log has onInit and onRegister before the child's create, doBind before the
        // child's bind, onPostBind and onShow after it, and onUnregister last, after the child is
        // destroyed.
        tab.destroy()
        assertEquals(listOf("tab.init", "tab.register", "child.create",
            "tab.doBind(t)", "child.bind(t)", "tab.postBind(t)", "tab.show",
            "child.unbind", "child.destroy", "tab.unregister"), log)
    }

    /** Looks its view up in findViews, as list-row presenters written for it do. */
    private inner class FindsViews : BasePresenter<String, Any>() {
        var found: View? = null
        override fun bindViews() { log += "bindViews" }
        override fun findViews() { found = itemView.findViewById(TITLE_ID); log += "findViews" }
        override fun initView() { log += "initView" }
    }

    @Test
    fun findViewsRunsAfterBindViewsAndDetachedMeansWithoutAView() {
        val presenter = FindsViews()
        // isDetached is true before create and true again after destroy, and false only while the
        // presenter has its view.
        assertTrue(presenter.isDetached)
        presenter.create(root)
        assertFalse(presenter.isDetached)
        assertSame(root, presenter.itemView)
        assertSame(title, presenter.found)
        presenter.destroy()
        assertTrue(presenter.isDetached)
        // bindViews runs before findViews, and findViews already sees itemView, since found holds
        // the title.
        assertEquals(listOf("bindViews", "findViews", "initView"), log)
    }

    companion object {
        /**
         * The id given to the title view and used by every lookup in these tests.
         */
        private const val TITLE_ID = 0x7f0a7001
    }
}
