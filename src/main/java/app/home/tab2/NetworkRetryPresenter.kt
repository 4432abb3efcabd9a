/*
 * On each attach, checks connectivity and shows a retry-after-connecting toast if the device is
 * offline.
 */
package app.home.tab2

import app.common.util.AppUtils
import app.home.R
import app.shared.common.base.text.StringUtils
import app.view.BasePresenter

class NetworkRetryPresenter : BasePresenter<Any, TabContext>() {

  override fun onAttach() {
    if (!StringUtils.isNetworkConnected(context)) {
      AppUtils.showToastRes(R.string.retry_after_network_connected_tip)
    }
  }
}
