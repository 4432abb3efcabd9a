package app.template.list.card

import app.common.util.AppUtils

/** The card size of the one-column template list: the screen width less a 15dp gap on each side. */
object ListCardLayout {

  fun getItemWidth(): Int = AppUtils.getScreenWidth() - AppUtils.dpToPx(15f) * 2
}
