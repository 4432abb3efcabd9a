/*
 * At application creation, registers a new ConnectivityReceiver for connectivity-change broadcasts
 * on the Application, tying the receiver to the application rather than any screen.
 */
package app.net.receiver.module

import android.app.Application
import android.content.IntentFilter
import android.net.ConnectivityManager
import app.net.receiver.ConnectivityReceiver
import app.startup.AppInitModule

class ConnectivityModule : AppInitModule() {
  override fun onApplicationCreate(application: Application) {
    val filter = IntentFilter()
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
    application.registerReceiver(ConnectivityReceiver(), filter)
  }
}
