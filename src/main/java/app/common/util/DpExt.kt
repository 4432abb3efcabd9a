package app.common.util

/** This many dp in whole pixels, rounded as AppUtils.dpToPx does (88f.dp()). */
fun Float.dp(): Int = AppUtils.dpToPx(this)
