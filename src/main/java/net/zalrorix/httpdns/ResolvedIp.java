/*
 * Holds one resolved address. Equality, hash and toString all depend only on the ip string, so two
 * results for the same address from different resolvers count as equal. compareTo orders by rtt,
 * smallest first.
 */
package net.zalrorix.httpdns;

import net.zalrorix.ResolverType;
import androidx.annotation.NonNull;

public class ResolvedIp implements Comparable {

    /**
     * ip.
     */
    public final String ip;
    /**
     * 类型.
     */
    public ResolverType resolver;
    /**
     * 过期时间
     */
    public final long expireAt;
    /**
     * 往返时间
     */
    public long rtt;

    /**
     * expireAt is fixed at construction as the current wall-clock milliseconds plus ttl; for
     * example, built at 1000 with a ttl of 500, it is 1500.
     */
    public ResolvedIp(String host, String ip, ResolverType resolver, long ttl, long rtt) {
        this.ip = ip;
        this.resolver = resolver;
        this.expireAt = System.currentTimeMillis() + ttl;
        this.rtt = rtt;
    }

    @Override
    public int compareTo(@NonNull Object another) {
        ResolvedIp anotherIp = (ResolvedIp) another;
        // For an rtt of 30 against 50 the difference is -20, so the lower-rtt address sorts first;
        // passing anything other than a ResolvedIp throws ClassCastException.
        return (int) (this.rtt - anotherIp.rtt);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ResolvedIp) {
            return this.ip.equals(((ResolvedIp) o).ip);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return ip.hashCode();
    }

    @Override
    public String toString() {
        return ip;
    }
}
