/*
 * Handles the HTTP DNS response for one host, chooses a single address and stores it in DnsCache's
 * memory map and preferences. A lone address is kept with rtt 0 and is not pinged. With several
 * addresses, each is pinged, unreachable ones are dropped and the lowest rtt wins. Failures are
 * only logged, and onComplete removes the host from the pending set.
 */
package app.dns.cache

import android.util.Log
import com.android.kwai.foundation.network.IRpcService
import com.google.gson.Gson
import ads.platform.util.PingUtils
import java.util.ArrayList
import java.util.Collections

class DnsFetchCallback(private val host: String?) : IRpcService.Callback {

    override fun onSuccess(response: Any?) {
        val dnsAddresses = response as DnsAddresses?
        val dnsIps = ArrayList<DnsCache.DnsIp>()
        val addresses = dnsAddresses?.addresses ?: ArrayList()
        if (addresses.size == 1) {
            dnsIps.add(
                DnsCache.DnsIp(
                    host,
                    0,
                    addresses[0].hostAddress,
                    System.currentTimeMillis()
                )
            )
        } else {
            for (address in addresses) {
                val duration =
                    PingUtils.ping(address.hostAddress, 4, 2000)
                // unreachable addresses are skipped
                if (duration != -1L) {
                    dnsIps.add(
                        DnsCache.DnsIp(
                            host,
                            duration,
                            address.hostAddress,
                            System.currentTimeMillis()
                        )
                    )
                }
            }
        }

        if (dnsIps.size > 1) {
            Collections.sort(dnsIps)
        }

        // If every address failed the ping, nothing is written and the previous cache entry stays
        // in place.
        if (!dnsIps.isEmpty()) {
            val dnsIp = dnsIps[0]
            DnsCache.cache.remove(host)
            DnsCache.cache[host!!] = dnsIp

            DnsCache.prefs.edit().remove(host).apply()
            DnsCache.prefs.edit().putString(host, Gson().toJson(dnsIp)).apply()
            Log.i(
                "Demo_Dns_fetcher",
                "success result fast one :$dnsIp list:$dnsIps"
            )
        }
    }

    override fun onFailure(e: Exception, msg: Any?) {
        val dnsAddresses = msg as DnsAddresses?
        Log.i("Demo_Dns_fetcher", "failure: ${e.message}")
    }

    /**
     * The pending mark is cleared here rather than in onSuccess, so a later resolve can fetch the
     * host again after a failure too.
     */
    override fun onComplete(success: Boolean) {
        DnsCache.pendingHosts.remove(host)
    }
}
