/*
 * Wraps the static HttpDnsResolver calls behind an instance. The constructor installs a logger
 * whose callback ignores every finished-resolution report, and updateConfig forwards its config
 * string unchanged. resolve skips the lookup for empty hosts and IP literals, then copies each
 * non-null library result into a ResolvedIp.
 */
package net.zalrorix.httpdns;

import android.text.TextUtils;

import com.kuaishou.aegon.httpdns.HttpDnsResolver;
import com.kuaishou.aegon.httpdns.ResolveFinishedInfo;
import com.kuaishou.aegon.httpdns.ResolvedIP;

import app.web.util.YodaUtils;
import net.zalrorix.ResolverType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HttpDnsClient {

    /**
     * setLogger is a static call, so registering this logger is not tied to this one instance.
     */
    public HttpDnsResolver.a logger = new HttpDnsResolver.a() {
        @Override
        public void a(ResolveFinishedInfo resolveFinishedInfo) {
        }
    };


    public HttpDnsClient() {
        HttpDnsResolver.setLogger(logger);
    }

    public void updateConfig(String config) {
        HttpDnsResolver.updateConfig(config);
    }

    public List<ResolvedIp> resolve(String host) {
        // Empty hosts and hosts that are already IP addresses get a new empty list without a call
        // to the resolver, so callers never receive null.
        if (TextUtils.isEmpty(host) || YodaUtils.isIpAddress(host)) {
            return new ArrayList<ResolvedIp>();
        }
        List<ResolvedIp> resolvedIps;
        if (TextUtils.isEmpty(host) || YodaUtils.isIpAddress(host)) {
            resolvedIps = new ArrayList();
        } else {
            List<ResolvedIP> cronetResolvedIps = HttpDnsResolver.resolve(host);
            resolvedIps = new ArrayList();
            // A null or empty library result also leaves the returned list empty.
            if (cronetResolvedIps != null && !cronetResolvedIps.isEmpty()) {
                Iterator iterator = cronetResolvedIps.iterator();

                while (iterator.hasNext()) {
                    ResolvedIP cronetResolvedIP = (ResolvedIP) iterator.next();
                    if (cronetResolvedIP != null) {
                        // The library's resolver string goes through ResolverType.getResolverType,
                        // so an unrecognized string gives a null resolver; ResolvedIp turns the
                        // ttl into an absolute expiry.
                        ResolvedIp smartDnsResolvedIp = new ResolvedIp(cronetResolvedIP.mHost, cronetResolvedIP.mIP,
                                ResolverType.getResolverType(cronetResolvedIP.mResolver), cronetResolvedIP.mTtl, cronetResolvedIP.mRtt);
                        resolvedIps.add(smartDnsResolvedIp);
                    }
                }
            }
        }

        return resolvedIps;
    }
}
