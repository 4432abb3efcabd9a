/*
 * Hosts a VideoStreamFragment for arguments registered in ArgumentHolder under an integer key
 * taken from the intent, and a missing entry closes the activity. StreamCache is cleared when the
 * page opens and again when it is destroyed, and destroy also removes the ArgumentHolder entry. On
 * back, the item at the adapter's current position is returned with RESULT_OK, with an ad item
 * swapped for a neighbour.
 */
package com.kwai.mv.videodetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.BaseActivity
import app.core.main.detail.R
import app.detail.argument.ArgumentHolder
import app.videostream.VideoStreamFragment
import app.core.main.detail.stream.cache.StreamCache
import app.videostream.model.TitleBarModel as FeedListener
import app.video.detail.stream.VideoStreamAdapter
import app.titlebar.TitleBarPresenter

class VideoDetailActivity : BaseActivity() {

    /**
     * This is the integer key into ArgumentHolder, not the holder itself, and it is 0 when the
     * intent has no such extra.
     */
    private var argumentHolder: Int = 0
    private var detailParams: ArgumentHolder? = null

    private var presenter: TitleBarPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        argumentHolder = intent.getIntExtra("key_argument_holder", 0)
        detailParams = ArgumentHolder.find(argumentHolder)
        if (detailParams == null) {
            finish()
            return
        }
        setContentView(R.layout.activity_video_detail)
        val videoStreamFragment: Fragment = VideoStreamFragment.newInstance(argumentHolder)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.video_detail_container, videoStreamFragment)
        transaction.commit()
        StreamCache.clear()

        presenter = TitleBarPresenter()
        presenter!!.create(findViewById(R.id.root_layout))
        presenter!!.bind(Any(), FeedListener(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.destroy()
        ArgumentHolder.remove(argumentHolder)
        detailParams = null
        StreamCache.clear()
    }

    override fun onBackPressed() {
        // The result is set only when the container holds a VideoStreamFragment; otherwise back
        // closes the page without setting it.
        val intent = Intent()
        (supportFragmentManager.findFragmentById(R.id.video_detail_container) as? VideoStreamFragment)?.apply {
            (getAdapter() as VideoStreamAdapter).let {
                // For an ad at position 3 the item at position 2 is returned, and for an ad at
                // position 0 the item at position 1 is returned.
                val feedModel = it.getItem(it.getCurrentPosition())
                // an ad item is not returned; its neighbouring item is returned instead
                intent.putExtra("RESULT_KEY_CURRENT_MODEL",
                        if (feedModel?.nativeAd != null)
                            it.getItem(if (it.getCurrentPosition() != 0) it.getCurrentPosition() - 1 else 1)
                        else feedModel)
            }
            this@VideoDetailActivity.setResult(Activity.RESULT_OK, intent)
            this.configureNativeExplore()
        }
        super.onBackPressed()
    }

    override fun getPageName(): String = "DETAIL"
}
