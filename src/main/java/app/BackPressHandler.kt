package app

/**
 * Gets a screen's back presses before the screen itself ([BaseActivity.addBackPressHandler]).
 * Returns true when it has handled the press, which then goes no further.
 */
fun interface BackPressHandler {
    fun onBackPressed(): Boolean
}
