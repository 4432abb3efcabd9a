/*
 * OkHttp Dns that answers with the single cached IP from DnsCache when one is available. Otherwise
 * it defers to the system resolver, while resolve starts a background fetch to fill the cache.
 */
package app.dns.okhttp

import app.dns.cache.DnsCache
import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns

object SystemDnsResolver : Dns {

    override fun lookup(hostname: String?): List<InetAddress> {
        if(hostname == null) {
            throw UnknownHostException("hostname == null")
        }

        // 1. try get from cache
        val dnsIp = DnsCache.resolve(hostname)
        // 2. fallback
        if (dnsIp == null) {
            return Dns.SYSTEM.lookup(hostname)
        }
    // 3. to ip
        return listOf(InetAddress.getByName(dnsIp.ip))
    }
}
