/* Stand-in for the Aegon network library's HTTP DNS (com.kuaishou.aegon.httpdns), which can not be had here: it resolves through the platform resolver of this machine. */
package com.kuaishou.aegon.httpdns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * Resolves host names; the logger (interface a, as the code names it) hears each finished lookup.
 * The config is kept as given: the platform resolver needs none.
 */
public final class HttpDnsResolver {
    /** Addresses are kept for a minute, as the platform resolver gives no TTL. */
    static final long TTL_MS = 60_000L;
    private static volatile a logger;
    private static volatile String config;

    private HttpDnsResolver() {}

    public interface a {
        void a(ResolveFinishedInfo info);
    }

    public static void setLogger(a newLogger) {
        logger = newLogger;
    }

    public static void updateConfig(String newConfig) {
        config = newConfig;
    }

    public static List<ResolvedIP> resolve(String host) {
        long start = System.currentTimeMillis();
        List<ResolvedIP> ips = new ArrayList<>();
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                ips.add(new ResolvedIP(host, address.getHostAddress(), "local", TTL_MS,
                        System.currentTimeMillis() - start));
            }
        } catch (UnknownHostException e) {
            // no address: the list stays empty
        }
        a current = logger;
        if (current != null) {
            current.a(new ResolveFinishedInfo(host, !ips.isEmpty(), ips, System.currentTimeMillis() - start));
        }
        return ips;
    }
}
