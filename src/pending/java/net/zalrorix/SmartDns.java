/*
 * Provides one shared object that turns host names into addresses through an HttpDnsClient, with
 * all of its setup behind a single lock. init must run first: it fetches a config string for the
 * key smartdnsv2, and if that string is empty it reports a START_SERVICE_FAIL event and registers
 * listener with the key so a later config can reach updateConfig. Either way init calls
 * updateConfig, which takes config.resolveConfig from the JSON, replaces the client and sets
 * ready. resolve returns an empty list until ready is true, and after that wraps each address from
 * the client in a ResolveResult. Within this class, every read and write of resolver,
 * resolveConfig and ready happens inside lock.
 */
package net.zalrorix;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.kwai.kanas.Kanas;

import e.a.r.a.i.j;
import e.a.r.a.i.k;
import e.a.r.a.k.g;
import e.a.r.a.k.h;
import e.a.r.a.k.q;

import net.zalrorix.httpdns.HttpDnsClient;
import net.zalrorix.httpdns.ResolveResult;
import net.zalrorix.httpdns.ResolvedIp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartDns {
    public Context appContext;
    public HttpDnsClient resolver;
    /**
     * Keeps the last resolveConfig that was read; an update that is empty or fails to parse leaves
     * it unchanged, and it is null until one succeeds.
     */
    public String resolveConfig;

    // lock to sync
    public Object lock = new Object();
    /**
     * Stays false until the first updateConfig and is never reset, so a later failed parse does
     * not stop resolution.
     */
    public boolean ready = false;

    public static SmartDns instance;

    /**
     * Creates the instance lazily while holding the class lock, so concurrent first calls share
     * one object.
     */
    public static SmartDns getInstance() {
        synchronized (SmartDns.class) {
            if (instance == null) {
                instance = new SmartDns();
            }
            return instance;
        }
    }

    /**
     * Builds a nested payload: for "START_SERVICE_FAIL", extras becomes
     * {"status":"{\"reason\":\"START_SERVICE_FAIL\"}"}, with the inner object encoded as a string
     * value.
     */
    public final void reportEvent(String status) {
        JsonObject reason = new JsonObject();
        reason.addProperty("reason", status);
        JsonObject extras = new JsonObject();
        extras.addProperty("status", reason.toString());
        q.a builder = q.a();
        builder.a("VP_SMARTDNS");
        g.b eventBuilder = (g.b) builder;
        eventBuilder.i = extras.toString();
        eventBuilder.d = "BACKGROUND_TASK_EVENT";
        h.a paramsBuilder = h.a();
        paramsBuilder.b(true);
        paramsBuilder.a("smartdnsv2");
        eventBuilder.a(paramsBuilder.a());
        q taskEvent = eventBuilder.a();
        // The event is built first but sent only when Kanas.get() has a config; otherwise it is
        // dropped. An IllegalStateException from sending is logged instead of thrown.
        if (Kanas.get().getConfig() != null) {
            try {
                // Kanas may not initiated
                e.a.r.a.a.a_2.a
                        .d()
                        .addTaskEvent(taskEvent);
            } catch (IllegalStateException e) {
                Log.e("KSSmartDns", "请先初始化Kanas模块，并确保kanas是2.6.7+版本。");
            }
        }
    }

    public j listener = new j() {

        @Override
        public void a(String config) {
            // Holds lock while calling updateConfig, which takes lock again; Java monitors are
            // reentrant, so this does not deadlock. A config that arrives before resolver is set
            // is ignored.
            synchronized (lock) {
                if (resolver != null) {
                    updateConfig(config);
                }
            }
        }
    };

    /**
     * Throws for a null context and otherwise returns true; once resolver is set, later calls do
     * nothing.
     */
    public boolean init(Context appContext) {
        if (appContext == null) {
            throw new IllegalArgumentException("Input Parameter should not be null!");
        }
        synchronized (lock) {
            if (resolver == null) {
                this.appContext = appContext.getApplicationContext();
                // init resolve config
                String config = ((k) e.a.r.a.a.a_2.a.b()).a("smartdnsv2");
                //没有本地存储config。
                if (TextUtils.isEmpty(config)) {
                    //report事件,上报没有本地存储config
                    reportEvent("START_SERVICE_FAIL");
                    // 订阅配置拉取消息
                    ((k) e.a.r.a.a.a_2.a.b()).a("smartdnsv2", listener);
                }
                // Runs even when config is empty: updateConfig then skips parsing but still
                // creates the client and sets ready, so resolve proceeds with a null resolveConfig
                // until a config arrives through listener.
                updateConfig(config);
            }
        }
        return true;
    }

    public List<Resolver> resolve(String host) {
        List<Resolver> resResolved = new ArrayList<Resolver>();

        if (TextUtils.isEmpty(host)) {
            return resResolved;
        }

        // The client lookup runs while lock is held, so lookups, init and config updates never
        // overlap.
        synchronized (lock) {
            if (!ready) {
                return resResolved;
            }

            // When ready is true, resolver is set, because updateConfig assigns the two together.
            List<ResolvedIp> resolvedIps = resolver.resolve(host);

            if (resolvedIps.isEmpty()) {
                return resResolved;
            }

            for (ResolvedIp ip : resolvedIps) {
                // ip.toString() returns the address, so each ResolveResult's host holds the IP
                // rather than the queried name; expireAt is already absolute.
                resResolved.add(new ResolveResult(ip.toString(), ip.rtt, ip.expireAt, ip.resolver));
            }
        }
        return resResolved;
    }

    /**
     * A non-empty config must be a JSON object that contains a config object; if parsing fails,
     * the error is logged and the previous resolveConfig is used.
     */
    public final void updateConfig(String config) {
        synchronized (lock) {
            if (!TextUtils.isEmpty(config)) {
                try {
                    JSONObject json = new JSONObject(config);

                    JSONObject dnsConfig = json.getJSONObject("config");
                    if (dnsConfig != null) {
                        // Without a resolveConfig key, the earlier value is kept.
                        if (dnsConfig.has("resolveConfig")) {
                            resolveConfig = dnsConfig.getString("resolveConfig");
                        }
                    }

                } catch (JSONException e) {
                    Log.e("KSSmartDns", "updateHttpDnsConfig dnsConfig json parse failed!");
                }
            }

            // A new client is made on every call, even when the config has not changed, and it
            // receives resolveConfig even if that is null.
            resolver = new HttpDnsClient();
            resolver.updateConfig(resolveConfig);

            ready = true;
        }
    }
}
