/*
 * IntDef constants for the guide display mode. DIALOG is 0, which SpecialGuideConfig uses as its
 * default.
 */
package com.braderia.gifshow.bean

import androidx.annotation.IntDef

@IntDef(
    SpecialGuideType.FULLSCREEN,
    SpecialGuideType.DIALOG,
)
@Retention(
    AnnotationRetention.SOURCE
)
annotation class SpecialGuideType {
    companion object {
        const val DIALOG = 0
        const val FULLSCREEN = 1
    }
}
