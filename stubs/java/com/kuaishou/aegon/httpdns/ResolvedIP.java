/* Stand-in for the Aegon network library's HTTP DNS (com.kuaishou.aegon.httpdns), which can not be had here: it resolves through the platform resolver of this machine. */
package com.kuaishou.aegon.httpdns;

/** One address a host resolved to. */
public class ResolvedIP {
    public String mHost;
    public String mIP;
    public String mResolver;
    public long mTtl;
    public long mRtt;

    public ResolvedIP(String host, String ip, String resolver, long ttl, long rtt) {
        mHost = host;
        mIP = ip;
        mResolver = resolver;
        mTtl = ttl;
        mRtt = rtt;
    }
}
