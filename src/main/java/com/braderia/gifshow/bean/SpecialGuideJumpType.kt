/*
 * Int constants for the guide jump target, checked by lint through IntDef. SOURCE retention keeps
 * the annotation out of the compiled class.
 */
package com.braderia.gifshow.bean

import androidx.annotation.IntDef

@IntDef(
    SpecialGuideJumpType.GP, // 跳转gp市场
    SpecialGuideJumpType.WEB, // 跳转web页面
)
@Retention(
    AnnotationRetention.SOURCE
)
annotation class SpecialGuideJumpType {
    companion object {
        const val GP = 0
        const val WEB = 1
    }
}
