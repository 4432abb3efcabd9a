/*
 * Hosts one ImageCropFragment inside a single-fragment activity, using the crop layout and placing
 * the fragment in its container view.
 */
package com.kwai.mv.edit.image.crop

import androidx.fragment.app.Fragment
import app.SingleFragmentActivity
import app.core.mv.edit.imagecrop.R
import app.cache.font.ImageCropFragment

class ImageCropActivity : SingleFragmentActivity() {
    /**
     * This string is also what EditPlayer passes to the player config as the page name.
     */
    override fun getPageName(): String = "CORP_PHOTO"

    override fun getFragment(): Fragment = ImageCropFragment()

    override fun getLayoutId(): Int = R.layout.activity_image_crop

    override fun getContainerId(): Int = R.id.image_crop_container
}
