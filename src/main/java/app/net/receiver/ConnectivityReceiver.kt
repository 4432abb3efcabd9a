/*
 * Turns each connectivity broadcast into a NetworkStatusEvent on the default EventBus, carrying
 * whether the network is connected when the broadcast arrives.
 */
package app.net.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.net.receiver.event.NetworkStatusEvent
import org.greenrobot.eventbus.EventBus

class ConnectivityReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    // Posts the current connectivity state
    EventBus.getDefault().post(NetworkStatusEvent(app.shared.common.base.text.StringUtils.isNetworkConnected(context)))
  }
}
