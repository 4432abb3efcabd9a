/*
 * Decides whether JS bridge calls and cookie hosts are allowed, using the host configuration held
 * by HostConfigCache. checkUrl resolves a page URL's host against the keys of the JS bridge API
 * map and remembers the matching key in policyKey. The two-argument isUrlAllowed then joins its
 * arguments with a dot and matches the result against that key's patterns, so checkUrl has to run
 * first. The one-argument isUrlAllowed is independent and only matches a host against the cookie
 * host list.
 */
package app.hybrid.manager;

import android.os.Build;

import app.hybrid.cache.HostConfigCache;
import e.a.a0.text.Setting;
import e.a.a0.text.YodaLog;
import app.web.util.YodaUtils;
import common.util.CommonUtils;
import app.shared.common.base.text.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class HybridSecurityPolicyChecker implements SecurityPolicy {
    /**
     * Null before any check and after an empty or hostless URL. Otherwise it holds the matched map
     * key, or the marker string after a failed match.
     */
    public String policyKey;

    @Override
    public boolean isUrlAllowed(String str, String str2) {
        Map<String, List<String>> apiMap = HostConfigCache.Holder.instance.getJsBridgeApiMap();
        // The key is looked up again because the map read here may differ from the one that
        // existed when the key was resolved.
        if (StringUtils.isEmpty(policyKey) || "INVALID_URL_PASSED".equals(policyKey)
                || apiMap == null || !apiMap.containsKey(policyKey)) {
            return false;
        }
        List<String> list = apiMap.get(policyKey);
        if (list == null || list.size() == 0) {
            return false;
        }
        String join = CommonUtils.join(str, ".", str2);
        for (String pattern : list) {
            // Each pattern is converted by StringUtils.toRegex, and matches() requires the whole
            // joined string to match, not just part of it.
            if (Pattern.compile(StringUtils.toRegex(pattern)).matcher(join).matches()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean checkUrl(String str) {
        return resolvePolicyKey(str);
    }

    public synchronized boolean resolvePolicyKey(String url) {
        // Below Android P, a failed URL makes every later call return false without resolving
        // again, because the marker is never cleared on this path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P && "INVALID_URL_PASSED".equals(policyKey)) {
            return false;
        }
        // Clearing first ensures that the empty-URL and no-host exits leave null behind rather
        // than a key from an earlier page.
        policyKey = null;
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        String host = "";
        try {
            host = StringUtils.getHost(url);
        } catch (Exception e) {
            YodaLog.logError("HybridSecurityPolicyChecker", e.getMessage());
        }
        if (StringUtils.isEmpty(host)) {
            return false;
        }
        Map<String, List<String>> apiMap = HostConfigCache.Holder.instance.getJsBridgeApiMap();
        if (apiMap != null && !apiMap.isEmpty()) {
            Setting matchHost = YodaUtils.matchHost(apiMap.keySet(), host);
            if (matchHost.enabled) {
                policyKey = matchHost.name;
                return true;
            }
        }
        // The marker makes the two-argument isUrlAllowed reject every request until a URL resolves
        // successfully.
        policyKey = "INVALID_URL_PASSED";
        return false;
    }

    @Override
    public boolean isUrlAllowed(String str) {
        String hostWithColon;
        try {
            hostWithColon = StringUtils.getHost(str);
        } catch (Exception e) {
            YodaLog.logError("HybridSecurityPolicyChecker", e.getMessage());
            hostWithColon = "";
        }
        return YodaUtils.matchHost(HostConfigCache.Holder.instance.getCookieHosts(), hostWithColon).enabled;
    }
}
