package com.kwai.mv.edit.image.crop

import androidx.fragment.app.Fragment
import app.core.mv.SingleFragmentActivity
import app.core.mv.edit.imagecrop.R
import app.cache.font.ImageCropFragment

class ImageCropActivity : SingleFragmentActivity() {
    /**
     * Page name reported by this activity; other code may compare against this exact string.
     */
    override val pageName: String
        get() = "CORP_PHOTO"

    /**
     * A new ImageCropFragment is created on every read of this property.
     */
    override val fragment: Fragment
        get() = ImageCropFragment()

    override val layoutId: Int
        get() = R.layout.activity_image_crop

    override val containerId: Int
        get() = R.id.image_crop_container
}
