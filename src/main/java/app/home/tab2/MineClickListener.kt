/*
 * Sends a tap on its view to MinePresenter.handleMineClick.
 */
package app.home.tab2

import android.view.View

class MineClickListener(private val presenter: MinePresenter) : View.OnClickListener {
    override fun onClick(v: View?) {
        MinePresenter.handleMineClick(presenter)
    }
}
