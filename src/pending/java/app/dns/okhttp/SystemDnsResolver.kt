package app.dns.okhttp

import app.dns.cache.DnsCache
import java.net.InetAddress
import java.net.UnknownHostException
import o0.o

object SystemDnsResolver : o {

    override fun lookup(hostname: String?): List<InetAddress> {
        if(hostname == null) {
            throw UnknownHostException("hostname == null")
        }

        // 1. try get from cache
        val dnsIp = DnsCache.resolve(hostname)
        // 2. fallback
        if (dnsIp == null) {
            return o.d.lookup(hostname)
        }
    // 3. to ip
        return listOf(InetAddress.getByName(dnsIp.ip))
    }
}
