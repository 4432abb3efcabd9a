/*
 * Fills a caller's map with shared request parameters describing the app, user, device and
 * network. It then passes the filled map to the account session's cookie store. Values come from
 * the app config and account service held by AppContextHolder, from Build, and from the bridge
 * config. putParam can write to either a JSONObject or a Map. A later write to the same key
 * overwrites an earlier one, and processCookieMap sees every parameter put before it.
 */
package e.a.a0.yoda;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.kwai.yoda.BridgeInitConfig;
import com.kwai.yoda.YodaBridge;

import app.main.base.account.service.UserInfo;
import app.main.base.account.service.UserSession;
import app.platform.base.core.AppContextHolder;
import app.main.framework.core.config.AppInfoProvider;
import app.web.util.YodaUtils;
import app.shared.common.base.text.StringUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonParams2 {
    /**
     * Lists the common parameter names. lon and lat appear here, but addCommonParams does not set
     * them.
     */
    public static final List<String> paramKeys = Arrays.asList("kpn", "kpf", "userId", "did", "c", "ver", "appver", "language", "countryCode", "sys", "mod", "deviceName", "lon", "lat", "net");

    public static void addCommonParams(@NonNull Context context, @NonNull Map<String, String> map) {
        ((UserInfo) AppContextHolder.instance.host.getAppConfig()).load();
        // kpn and kpf are constant strings rather than values read from the config.
        putParam(map, "kpn", StringUtils.nullToEmpty("MV_MASTER"));
        ((AppInfoProvider) AppContextHolder.instance.host.getAppConfig()).getClientName();
        putParam(map, "kpf", StringUtils.nullToEmpty("ANDROID_PHONE"));
        putParam(map, "userId", StringUtils.nullToEmpty(((UserInfo) ((UserSession) AppContextHolder.instance.host.getAccountService()).getSession()).getUserId()));
        putParam(map, "did", StringUtils.nullToEmpty(((UserInfo) AppContextHolder.instance.host.getAppConfig()).getDeviceId()));
        // Not wrapped in nullToEmpty, so the channel must be non-null. Locale.US keeps
        // upper-casing independent of the device locale; under a Turkish locale, "i" would
        // otherwise become a dotted capital I.
        putParam(map, "c", ((UserInfo) AppContextHolder.instance.host.getAppConfig()).getChannel().toUpperCase(Locale.US));
        putParam(map, "ver", StringUtils.nullToEmpty(((AppInfoProvider) AppContextHolder.instance.host.getAppConfig()).getVersion()));
        putParam(map, "appver", StringUtils.nullToEmpty(((AppInfoProvider) AppContextHolder.instance.host.getAppConfig()).getAppVersion()));
        putParam(map, "language", StringUtils.nullToEmpty(((AppInfoProvider) AppContextHolder.instance.host.getAppConfig()).getLanguage()));
        putParam(map, "countryCode", ((AppInfoProvider) AppContextHolder.instance.host.getAppConfig()).getCountryCode().toUpperCase(Locale.US));
        ((AppInfoProvider) AppContextHolder.instance.host.getAppConfig()).init();
        ((AppInfoProvider) AppContextHolder.instance.host.getAppConfig()).ensureLoaded();
        // Written straight to the map instead of through putParam, which has the same effect for a
        // Map target.
        map.put("net", YodaUtils.getNetworkType(context));
        // For example, Android release "13" gives "ANDROID_13". The mod line below gives
        // MANUFACTURER(MODEL), such as "M(X)".
        putParam(map, "sys", "ANDROID_" + Build.VERSION.RELEASE);
        putParam(map, "mod", Build.MANUFACTURER + "(" + Build.MODEL + ")");
        BridgeInitConfig config = YodaBridge.get().getConfig();
        // deviceName is added only when the bridge config exists and its name is non-empty;
        // otherwise the caller's map keeps whatever it had for that key.
        if (!(config == null || StringUtils.isEmpty((CharSequence) config.getDeviceName()))) {
            putParam(map, "deviceName", YodaBridge.get().getConfig().getDeviceName());
        }
        ((UserSession) AppContextHolder.instance.host.getAccountService()).getCookieManager().getStore().processCookieMap(map);
    }

    /**
     * Writes into a JSONObject or a Map and silently ignores any other target. A JSONException
     * from the JSONObject is printed rather than thrown.
     */
    public static void putParam(Object target, String key, String value) {
        if (target instanceof JSONObject) {
            try {
                ((JSONObject) target).put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (target instanceof Map) {
            ((Map) target).put(key, value);
        }
    }
}
