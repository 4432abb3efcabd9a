package app.template.grid.card

import app.common.util.AppUtils

/** The card size of the two-column template grid: two cards and three 15dp gaps fill the screen width. */
object GridCardLayout {

  fun getItemWidth(): Int = (AppUtils.getScreenWidth() - AppUtils.dpToPx(15f) * 3) / 2
}
