/*
 * On every return to the foreground, requests the hot-start config, drops responses with no data
 * and applies the rest through HotStartConfigHandler. A ticket fetch starts at the same time and
 * does not wait for that response.
 */
package app.init

import android.annotation.SuppressLint
import app.net.api.ApiClient
import app.startup.AppInitModule
import app.upload.TicketManager

/**
 * 热启动配置模块
 */
class HotStartConfigModule : AppInitModule() {

    @SuppressLint("CheckResult")
    override fun onForeground() {
        ApiClient.service().hotStart()
            .filter(NonNullFilter)
            .subscribe(HotStartConfigHandler)

        // 每次热启动时拉取最新的 Ticket
        TicketManager.getInstance().fetchTicket()
    }
}
