/*
 * Keeps the host and the absolute expiry time passed to its constructor; getExpireTime returns
 * that expiry as given.
 */
package net.zalrorix.httpdns;

import net.zalrorix.Resolver;
import net.zalrorix.ResolverType;

public class ResolveResult implements Resolver {
    public String host;
    public long expireTime;

    public ResolveResult(String host, long rtt, long expireAt, ResolverType resolver) {
        this.host = host;
        this.expireTime = expireAt;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
