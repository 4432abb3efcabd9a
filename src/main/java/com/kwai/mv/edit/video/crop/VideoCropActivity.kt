/*
 * Hosts the video crop screen as a single fragment. The overrides give the base activity the
 * fragment to show, the container and layout that hold it, and a page name. hasValidParams decides
 * from the intent extras whether the screen may open.
 */
package com.kwai.mv.edit.video.crop

import androidx.fragment.app.Fragment
import app.SingleFragmentActivity
import com.kwai.mv.R.id as CropIds
import com.kwai.mv.R.layout as CropLayouts
import app.base.mv.edit.crop.page.PhotoPresenter
import common.util.CommonUtils

class VideoCropActivity : SingleFragmentActivity() {
    override fun getFragment(): Fragment {
        return PhotoPresenter.newInstance()
    }

    override fun getContainerId(): Int {
        return CropIds.video_crop_container
    }

    override fun getLayoutId(): Int {
        return CropLayouts.activity_video_crop
    }

    /**
     * Passes only when key_video_path is non-empty and names an existing file, and both
     * key_request_width and key_request_height are positive. A missing int extra reads as 0, so it
     * fails.
     */
    override fun hasValidParams(): Boolean {
        val stringExtra = intent.getStringExtra("key_video_path")
        if (stringExtra != null && stringExtra.length != 0) {
            if (CommonUtils.fileExists(stringExtra)) {
                if (intent.getIntExtra("key_request_width", 0) > 0) {
                    return intent.getIntExtra("key_request_height", 0) > 0
                }
                return false
            }
            return false
        }
        return false
    }

    override fun getPageName(): String {
        return "CORP_VIDEO"
    }
}
