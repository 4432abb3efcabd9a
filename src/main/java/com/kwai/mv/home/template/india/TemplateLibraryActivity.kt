/*
 * Hosts the template library fragment with its back button enabled and passes a category id from
 * the launch URI to listeners as a sticky EventBus event. The static launchers put the
 * "page_source" extra on the intent and play the enter animation on the caller. finish() reads the
 * same value again, so source 1 leaves vertically and any other source leaves horizontally.
 * LibraryInitTasks is created and bound to the decor view in onCreate and destroyed in onDestroy.
 */
package com.kwai.mv.home.template.india

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.BaseActivity
import app.core.main.template.R
import app.catalog.provider.TemplateLibraryFragment
import app.library.event.CategorySelectEvent as CategoryChangeEvent
import app.library.startup.LibraryInitTasks
import org.greenrobot.eventbus.EventBus

class TemplateLibraryActivity : BaseActivity() {

    /**
     * Created in onCreate and released in onDestroy; the null-safe calls skip destroy if it was
     * never created.
     */
    private var presenter: LibraryInitTasks? = null
    /**
     * Set from the "page_source" extra, defaulting to 0; finish() compares it with 1 to choose the
     * exit animation.
     */
    private var pageSource = 0

    override fun getLayoutId() = R.layout.activity_template_library

    override fun getPageName() = "LIBRARY"

    override fun getContainerId() = R.id.library_container

    override fun createContentFragment(): Fragment {
        return TemplateLibraryFragment().apply {
            // The flag travels in the fragment's arguments, so it is there before the fragment is
            // attached.
            arguments = Bundle().apply { putBoolean("key_show_back", true) }
        }
    }

    override fun finish() {
        // Setting the transition after super.finish() makes it apply to this close. For example,
        // pageSource 1 gives slide_in_from_bottom/slide_out_to_top, which reverses the
        // slide_in_from_top entry of startFromSource(activity, 1).
        super.finish()
        if (pageSource == 1) {
            overridePendingTransition(
                    R.anim.slide_in_from_bottom,
                    R.anim.slide_out_to_top
            )
        } else {
            overridePendingTransition(
                    R.anim.slide_in_from_left,
                    R.anim.slide_out_to_right
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageSource = intent.getIntExtra("page_source", 0)
        // A missing URI or query parameter gives null here, and an empty id is skipped, so nothing
        // is posted in either case. The event is sticky, so a subscriber that registers later
        // still receives it.
        intent?.data?.getQueryParameter("categoryId")?.apply {
            if (isNotEmpty()) {
                EventBus.getDefault().postSticky(CategoryChangeEvent(this))
            }
        }
        presenter = LibraryInitTasks()
        presenter?.bindView(window.decorView)
        presenter?.bind(Any(), Any())
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.destroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Unlike onCreate, this posts even when the id is null or empty, so the event can carry
        // null.
        val categoryID = intent?.data?.getQueryParameter("categoryId")
        EventBus.getDefault().postSticky(CategoryChangeEvent(categoryID))
    }

    companion object {
        /**
         * No page_source extra is added, so pageSource stays 0 and finish() plays the horizontal
         * exit.
         */
        fun start(activity: Activity) {
            activity.run {
                startActivity(Intent(this, TemplateLibraryActivity::class.java))
                overridePendingTransition(
                        R.anim.slide_in_from_bottom,
                        R.anim.scale_down
                )
            }
        }

        fun startFromSource(activity: Activity, source: Int) {
            activity.run {
                val intent = Intent(this, TemplateLibraryActivity::class.java).apply {
                    putExtra("page_source", source)
                }
                startActivity(intent)
                // enter is the animation for the new screen, and exist is the one for the calling
                // activity.
                val enter: Int
                val exist: Int
                when (source) {
                    1 -> {
                        enter = R.anim.slide_in_from_top
                        exist = R.anim.slide_out_to_bottom
                    }

                    else -> {
                        enter = R.anim.slide_in_from_right
                        exist = R.anim.slide_out_to_left
                    }
                }
                overridePendingTransition(
                        enter,
                        exist
                )
            }
        }
    }
}
