/* Stand-in for the Aegon network library's HTTP DNS (com.kuaishou.aegon.httpdns), which can not be had here: it resolves through the platform resolver of this machine. */
package com.kuaishou.aegon.httpdns;

import java.util.List;

/** What one lookup did: host, result and time taken. */
public class ResolveFinishedInfo {
    public final String host;
    public final boolean success;
    public final List<ResolvedIP> ips;
    public final long costMs;

    public ResolveFinishedInfo(String host, boolean success, List<ResolvedIP> ips, long costMs) {
        this.host = host;
        this.success = success;
        this.ips = ips;
        this.costMs = costMs;
    }
}
