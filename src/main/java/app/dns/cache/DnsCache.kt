/*
 * Keeps one preferred IP per hostname for HTTP DNS lookups, in a concurrent in-memory map backed
 * by SharedPreferences as JSON. resolve checks memory first, then preferences. It returns null for
 * literal IPv4 hosts, misses and entries older than expireMillis, so callers must supply their own
 * fallback. Any miss, expiry or entry older than refreshIntervalMillis triggers prefetch, which
 * asks the RPC DNS service for the host unless it is already pending. DnsFetchCallback later
 * writes the chosen answer into both stores and clears the pending mark.
 */
package app.dns.cache

import android.content.Context
import android.content.SharedPreferences
import com.android.kwai.foundation.network.IRpcService
import com.google.gson.Gson
import java.lang.reflect.Type
import java.util.Vector
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import xyz.fenverio.ad.KwaiAd

object DnsCache {

    class DnsIp (
        val host: String?,
        val rtt: Long,
        val ip: String?,
        val lastUpdateMillis: Long
    ) : Comparable<DnsIp> {
        /**
         * Orders by ping round-trip time so that sorting puts the lowest rtt first.
         */
        override fun compareTo(other: DnsIp): Int {
            return (this.rtt - other.rtt).toInt()
        }

        override fun toString(): String {
            return "DnsIp{" +
                "mHost='" + host + '\''.toString() +
                ", mRtt=" + rtt +
                ", mIp='" + ip + '\''.toString() +
                ", mLastUpdateMills=" + lastUpdateMillis +
                '}'.toString()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DnsIp) return false

            if (host != other.host) return false
            if (rtt != other.rtt) return false
            if (ip != other.ip) return false
            if (lastUpdateMillis != other.lastUpdateMillis) return false
            return true
        }

        override fun hashCode(): Int {
            var result = host.hashCode()
            result = 31 * result + rtt.hashCode()
            result = 31 * result + ip.hashCode()
            result = 31 * result + lastUpdateMillis.hashCode()
            return result
        }
    }

    val cache = ConcurrentHashMap<String, DnsIp>()

    // 对外暴露的接口 获取时直接返回Null.需要外部实现Fallback方案
    @JvmStatic
    fun resolve(host: String?): DnsIp? {
        //1. filter ip
        if (host != null &&
            host.length >= 7 &&
            host.length <= 15 &&
            "" != host) {
            val pattern =
                Pattern.compile("([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}")
            if (pattern.matcher(host).find()) {
                return null
            }
        }
        //2. look from memory
        var dnsIp = cache[host]
        //3. look from shared preferences
        if (dnsIp == null) {
            // On a memory miss, the persisted JSON stored under the host name is tried next.
            val result = prefs.getString(host, null)
            if (result != null) {
                val temp: Any? = Gson().fromJson(result, DnsIp::class.java as Type)
                dnsIp = DnsIp::class.java.cast(temp)

                // 4. is expired.
                if (dnsIp == null || System.currentTimeMillis() -
                    dnsIp.lastUpdateMillis > expireMillis) {
                    // 重新请求下最新结果
                    prefetch(host)
                    // discard local cache
                    cache.remove(host)
                    prefs.edit().remove(host).apply()
                    return null
                }

                // An entry younger than expireMillis but past refreshIntervalMillis is still
                // returned while a refresh runs. For example, an entry 40 s old is served and
                // refetched, while one 61 s old was dropped above.
                if (isStale(dnsIp)) {
                    prefetch(host)
                }
                // update local cache
                cache[host!!] = dnsIp
                return dnsIp
            }
        } else {
            if (isStale(dnsIp)) {
                prefetch(host)
            }
            return dnsIp
        }
        // Neither store has the host, so a fetch starts and the caller must fall back this time.
        prefetch(host)
        return null
    }

    private fun isStale(dnsIp: DnsIp?): Boolean {
        return (dnsIp == null ||
                System.currentTimeMillis() -
                dnsIp.lastUpdateMillis >= refreshIntervalMillis)
    }

    val expireMillis: Long = TimeUnit.MINUTES.toMillis(1)

    /**
     * This is 30 seconds, half of the one-minute expiry, so entries between 30 s and 60 s old are
     * served but refreshed.
     */
    private val refreshIntervalMillis: Long = expireMillis / 2

    /**
     * Hosts with a fetch in flight; DnsFetchCallback.onComplete removes them, letting prefetch
     * skip hosts already being fetched.
     */
    val pendingHosts = Vector<String>()

    /**
     * RPC client for the DNS service; its base host can be overridden with the mv.httpdns.host
     * system property.
     */
    val rpcService = (IRpcService.newBuilder()
        .with(KwaiAd.appContext)
        .host(System.getProperty("mv.httpdns.host", "http://119.29.29.29/"))
        .rpcService(DnsService::class.java)
        .build() as DnsService)

    @JvmStatic
    fun prefetch(host: String?) {
        if (pendingHosts.contains(host)) {
            return
        }

        pendingHosts.add(host!!)
        rpcService.queryDns(host, DnsFetchCallback(host))
    }

    var prefs: SharedPreferences = KwaiAd.appContext.getSharedPreferences("dns_list", Context.MODE_PRIVATE)

    init {
        pendingHosts.clear()
    }
}
