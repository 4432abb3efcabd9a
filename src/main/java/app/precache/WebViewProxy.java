/*
 * Serves WebView resource requests from precached responses, or by fetching them through one
 * shared OkHttp client. interceptRequest reports funnel stages and derives a request key from URL,
 * method and an optional body captured from page scripts. It then waits briefly for an in-flight
 * precache of that key and looks the key up in memory, then in the database. A hit becomes a
 * WebResourceResponse with extra headers; a miss returns null or, when isInitiateNetwork is false,
 * replays the request over the network and pipes the body through the view's ajax helper. The
 * client's cookie jar keeps per-host cookies in cookieStore, copies saved ones into the WebView
 * CookieManager, and adds common-parameter cookies for configured hosts.
 */
package app.precache;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.kwai.yoda.BridgeInitConfig;
import com.kwai.yoda.YodaBridge;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.db.H5PreCacheDB;
import com.kwai.yoda.logger.PreCacheStateFunnelType;

import app.shared.common.lang.text.StringHelper;
import app.web.base.util.helper.PreCacheUtils;
import app.hybrid.cache.HostConfigCache;
import app.precache.store.ApiPrecacheDao;
import app.precache.store.PreCacheStore;
import app.precache.store.PreCacheManager;
import e.a.a0.model.PreCacheRecord;
import e.a.a0.model.PreloadConfig;
import app.hybrid.manager.PrefetchManager;
import e.a.a0.text.YodaLog;
import e.a.a0.yoda.CommonParams2;
import app.platform.base.core.AppContextHolder;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class WebViewProxy {
    /**
     * Lazily created by getInstance; callers that use getInstance share this instance, its client
     * and its cookie store.
     */
    public static WebViewProxy sInstance;

    /**
     * Stays null when the bridge config or its client builder is missing; getHttpClient and
     * interceptRequest call initHttpClient again to retry.
     */
    public OkHttpClient httpClient;
    public volatile PreCacheStore preCacheStore;
    /**
     * Holds the URL of the most recent main-frame request; volatile so a write made on one request
     * thread is seen by the others.
     */
    public volatile String lastUrl = "";
    public String fallbackTag = null;
    public String mUserAgent;

    /**
     * Maps a host to the cookies saved for it; the cookie jar touches it only inside blocks
     * synchronized on this proxy, and each list it creates is a CopyOnWriteArrayList.
     */
    public HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second null
     * check stops two threads that both saw null from creating two proxies.
     */
    public static WebViewProxy getInstance() {
        if (sInstance == null) {
            synchronized (WebViewProxy.class) {
                if (sInstance == null) {
                    sInstance = new WebViewProxy();
                }
            }
        }
        return sInstance;
    }

    public WebViewProxy() {
        initHttpClient();
    }

    /**
     * Builds the client from the builder supplied by the bridge config, adding the cookie jar and
     * a per-call event listener; returns with httpClient unchanged if either the config or the
     * builder is absent.
     */
    public final void initHttpClient() {
        BridgeInitConfig config = YodaBridge.get().getConfig();
        if (config == null) {
            return;
        }
        OkHttpClient.Builder builder = config.getWebProxyHttpClient();
        if (builder == null) {
            return;
        }
        builder.cookieJar(new CookieJar() {


            @Override
            public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
                synchronized (WebViewProxy.this) {
                    if (cookieStore.get(httpUrl.host()) == null) {
                        cookieStore.put(httpUrl.host(), new CopyOnWriteArrayList<>());
                    }
                    List<Cookie> originCookie = cookieStore.get(httpUrl.host());
                    for (Cookie newCookie : list) {
                        final String newCookieName = newCookie.name();
                        Cookie oldCookie = null;
                        for (Cookie oldCookiesStoreItem : originCookie) {
                            if (oldCookiesStoreItem != null && newCookieName.equals(oldCookiesStoreItem.name())) {
                                oldCookie = oldCookiesStoreItem;
                                break;
                            }
                        }
                        if (oldCookie != null) {
                            originCookie.remove(oldCookie);
                        }
                        originCookie.add(newCookie);

                        // write cookies
                        try {
                            CookieManager cm = CookieManager.getInstance();
                            String origin = newCookie.domain();
                            String key = newCookie.name();
                            String value = newCookie.value();
                            boolean httpOnly = newCookie.httpOnly();
                            // The defaults are built on first use and then reused for every later
                            // cookie.
                            if (PreCacheUtils.cookieDefaults == null) {
                                PreCacheUtils.cookieDefaults = PreCacheUtils.createCookieDefaults();
                            }
                            cm.setCookie(origin, PreCacheUtils.buildCookie(key, value, origin, httpOnly, PreCacheUtils.cookieDefaults));
                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl httpUrl) {
                synchronized (WebViewProxy.this) {
                    List<Cookie> cookieList = new ArrayList<>();
                    String url = httpUrl.toString();
                    String host = httpUrl.host();

                    if (!StringHelper.isEmpty((CharSequence)url) && !StringHelper.isEmpty((CharSequence)host)) {
                        boolean credentials = PreCacheUtils.matchHost(HostConfigCache.Holder.instance.getCookieHosts(), host).matched;
                        if (credentials) {
                            Map<String, String> cookies = new HashMap<>();
                            // Fills the map with the app's common parameters; each entry becomes a
                            // cookie scoped to the request host.
                            CommonParams2.addCommonParams(AppContextHolder.instance.context, cookies);
                            for (Map.Entry<String, String> entry : cookies.entrySet()) {
                                Cookie.Builder builder = new Cookie.Builder();
                                builder.domain(httpUrl.host());
                                builder.name(entry.getKey());
                                builder.value(entry.getValue());
                                Cookie cookie = builder.build();
                                cookieList.add(cookie);
                            }
                        }
                    }
                    cookieList.addAll(getExtraCookies());
                    List<Cookie> originCookie = cookieStore.get(httpUrl.host());
                    if (originCookie != null) {
                        cookieList.addAll(originCookie);
                    }
                    return cookieList;
                }
            }
        });
        builder.eventListenerFactory(call -> new ProxyHandler(WebViewProxy.this));
        httpClient = builder.build();
    }

    /**
     * Returns no cookies here; a subclass can override it to add cookies to every proxied request.
     */
    public List<Cookie> getExtraCookies() {
        return Collections.emptyList();
    }

    /**
     * Synchronized so two threads that both find the client null do not both build one.
     */
    public synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            initHttpClient();
        }
        return httpClient;
    }

    /**
     * Returns null to leave the request to the caller: below Android M, with prefetch off, for an
     * "undefined" ajax body, for a 3xx status, on a cache miss when isInitiateNetwork is true, or
     * when the network call fails.
     */
    public WebResourceResponse interceptRequest(CacheRequest request, YodaBaseWebView yodaView, boolean isInitiateNetwork) {
        String requestUrl = request.url.toString();
        PreloadConfig preloadConfig = new PreloadConfig();
        preloadConfig.mUrl = requestUrl;
        preloadConfig.mFunnelState = PreCacheStateFunnelType.H5_REQUEST_IN_PROXY.reportValue;
        // This stage is reported before the gate checks, so requests turned away just below are
        // counted too.
        PreCacheUtils.reportFunnel(preloadConfig);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !PrefetchManager.getInstance().prefetchEnabled) {
            return null;
        }
        PreloadConfig preloadConfig2 = new PreloadConfig();
        preloadConfig2.mUrl = requestUrl;
        preloadConfig2.mFunnelState = PreCacheStateFunnelType.H5_REQUEST_PROXY_DELEGAGE_FOR_URL.reportValue;
        PreCacheUtils.reportFunnel(preloadConfig2);
        if (request.mainFrame) {
            // Only main-frame requests update lastUrl; subresources leave it pointing at the page.
            lastUrl = requestUrl;

        }
        String tag = null;
        AjaxHelper ajaxHelper = yodaView.acquireAjaxHelper();

        // A page script marks an ajax request with this header. Its value is a one-time key into
        // the helper's captured bodies, and the entry is removed, so a repeated key finds nothing.
        if (ajaxHelper != null
                && request.headers != null
                && request.headers.containsKey("AJAXINTERCEPT")) {
            String key = request.headers.get("AJAXINTERCEPT");
            String ajaxTag = ajaxHelper.ajaxBodies.get(key);
            ajaxHelper.ajaxBodies.remove(key);
            // A missing body or the text "null" gives an empty tag, and "undefined" hands the
            // request back. Any other text becomes the tag, used both in the cache key and as the
            // POST body.
            if (ajaxTag == null || ajaxTag.equals("null")) {
                tag = "";
            } else if (ajaxTag.equals("undefined")) {
                return null;
            } else {
                tag = ajaxTag;
            }
        }

        request.tag = tag;
        if (request.headers != null) {
            // The marker header travels with the request into the network path below, which copies
            // every request header.
            request.headers.put("AndroidWebviewProxy", "");
        }

        // The key combines URL, method and tag, so two POSTs to one URL with different bodies are
        // cached apart; a null tag is passed as "".
        String requestKey =
                PreCacheUtils.buildRequestKey(request.url.toString(), request.method,
                        StringHelper.isEmpty((CharSequence)tag) ? "" : tag);

        WebPreCacheManager preCacheManager = WebPreCacheManager.getInstance();
        String cachedKey = requestKey;
        // wait for an in-flight precache request with the same key
        if (preCacheManager.mCachingKeys.contains(cachedKey)) {
            // Polls every 10 ms for at most 100 rounds, so it waits about one second before
            // reading the cache even if the precache is still running; an interrupt is printed and
            // polling continues.
            int timeout = 100;
            int interval = 10;
            while (timeout > 0) {
                timeout--;
                try {
                    Thread.sleep(interval);
                    if (!preCacheManager.mCachingKeys.contains(cachedKey)) {
                        break;
                    }
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }
        Map<String, CachedResponse> memoryCache = preCacheManager.mMemCache;
        CachedResponse cachedResponse;
        // Memory is checked first; a database hit is copied into memory, so the next request for
        // the same key takes the memory path.
        if (memoryCache != null && memoryCache.containsKey(cachedKey)) {
            PreloadConfig memConfig = new PreloadConfig();
            memConfig.mRequestKey = cachedKey;
            memConfig.mFunnelState = PreCacheStateFunnelType.H5_REQUEST_PROXY_PRECACHE_MATCH_IN_MEM.reportValue;
            PreCacheUtils.reportFunnel(memConfig);
            cachedResponse = preCacheManager.mMemCache.get(cachedKey);
        } else {
            PreCacheManager dbManager = PreCacheManager.getInstance();
            H5PreCacheDB database = dbManager.mDatabase;
            if (database != null) {
                cachedResponse = dbManager.toCachedResponse(((ApiPrecacheDao) database.preCacheDao()).queryByKey(cachedKey));
            } else {
                cachedResponse = null;
            }
            if (cachedResponse != null) {
                preCacheManager.mMemCache.put(cachedKey, cachedResponse);
                PreloadConfig dbConfig = new PreloadConfig();
                dbConfig.mRequestKey = cachedKey;
                dbConfig.mFunnelState = PreCacheStateFunnelType.H5_REQUEST_PROXY_PRECACHE_MATCH_IN_DB.reportValue;
                PreCacheUtils.reportFunnel(dbConfig);
            }
        }
        Response cacheResp = null;

        if (cachedResponse != null) {
            cacheResp = cachedResponse.response;
        }

        if (cacheResp != null) {
            try {
                PreloadConfig preloadConfig3 = new PreloadConfig();

                preloadConfig3.mRequestKey = requestKey;
                preloadConfig3.mUrl = requestUrl;
                preloadConfig3.mFunnelState = PreCacheStateFunnelType.H5_REQUEST_PROXY_PRECACHE_NOT_NULL.reportValue;
                PreCacheUtils.reportFunnel(preloadConfig3);
                // peekBody copies the whole body into a new ResponseBody and leaves the cached
                // response readable, so the same entry can be served again.
                ResponseBody content = cacheResp.peekBody(Long.MAX_VALUE);
                MediaType contentType = content.contentType();
                String contentTypeStr = "";
                String charset = "UTF-8";
                if (contentType != null && contentType.charset() != null) {
                    contentTypeStr = contentType.charset().toString();
                }

                // A charset naming UTF-8 keeps "UTF-8"; any other charset is passed as its own
                // text, and no charset at all gives "".
                if (!contentTypeStr.contains(charset)) {
                    // 只处理了 charset 为 “UTF-8” 的情况, 其它不处理
                    // uft-8可以带空格，也可以带双引号，需要去掉
                    charset = contentTypeStr;
                }

                // Builds "type/subtype", e.g. "text/html", or an empty string when the body has no
                // content type.
                String mediaType = contentType == null || contentType.type() == null ? "" :
                        contentType.type() + (contentType.subtype() == null ? "" : ("/" + contentType.subtype()));

                WebResourceResponse resp = new WebResourceResponse(mediaType, charset, content.byteStream());
                int statusCode = cacheResp.code();
                String statusMessage = cacheResp.message();
                // WebResourceResponse rejects an empty reason phrase, so one is filled in: "OK"
                // for 200, otherwise e.g. "Default msg: http code is 404".
                if (StringHelper.isEmpty((CharSequence)statusMessage) && statusCode == 200) {
                    statusMessage = "OK";
                } else if (StringHelper.isEmpty((CharSequence)statusMessage) && statusCode != HttpURLConnection.HTTP_OK) {
                    statusMessage = "Default msg: http code is " + statusCode;
                }

                // ignore 3xx
                if (statusCode >= HttpURLConnection.HTTP_MULT_CHOICE && statusCode < HttpURLConnection.HTTP_BAD_REQUEST) {
                    PreloadConfig preloadConfig4 = new PreloadConfig();
                    preloadConfig4.mRequestKey = requestKey;
                    preloadConfig4.mUrl = requestUrl;
                    preloadConfig4.mFunnelState = PreCacheStateFunnelType.H5_REQUEST_PROXY_PRECACHE_RESPONSE_3XX.reportValue;
                    PreCacheUtils.reportFunnel(preloadConfig4);
                    return null;
                }

                // WebResourceResponse accepts only codes 100 to 299 and 400 to 599, which is why a
                // cached 3xx was handed back above instead of set here.
                resp.setStatusCodeAndReasonPhrase(statusCode, statusMessage);

                // Each header name gets one value from Headers.get, the last one, unlike the
                // network path, which joins all values. The request key, a match flag of "1" and
                // the entry's prefetch event are added on top.
                if (cacheResp.headers() != null ||
                        !StringHelper.isEmpty((CharSequence)requestKey)) {
                    Map<String, String> responseHeaders = new HashMap<>();
                    Headers cachedHeaders = cacheResp.headers();
                    if (cachedHeaders != null) {
                        for (String key : cachedHeaders.names()) {
                            responseHeaders.put(key, Objects.requireNonNull(cacheResp.headers().get(key)));
                        }
                    }
                    responseHeaders.put("Yoda-Request-Id", requestKey);
                    String isMatch = "1";
                    responseHeaders.put("Yoda-If-Matched", isMatch);
                    responseHeaders.put("Yoda-Prefetch-Event", cachedResponse.prefetchEvent);
                    PreloadConfig preloadConfig5 = new PreloadConfig();
                    preloadConfig5.mRequestKey = requestKey;
                    preloadConfig5.mUrl = requestUrl;
                    preloadConfig5.mFunnelState = PreCacheStateFunnelType.H5_REQUEST_PROXY_PRECACHE_RESPONSE_HEADER_ADD.reportValue;

                    PreCacheUtils.reportFunnel(preloadConfig5);
                    resp.setResponseHeaders(responseHeaders);
                }
                WebPreCacheManager.getInstance().checkUpdate(cachedResponse.prefetchEvent, requestKey, request, yodaView);
                return resp;
            } catch (Throwable e1) {
                // fall back to the network request
            }
        }

        // On a miss, callers that set isInitiateNetwork get null, and the request is not fetched
        // here.
        if (isInitiateNetwork) {
            return null;
        }

        // Headers.of takes names and values alternating in one array, e.g. {"Accept", "text/html",
        // "Referer", "..."}.
        List<String> headers = new ArrayList<>(20);

        for (Map.Entry<String, String> entry : request.headers.entrySet()) {
            final String name = entry.getKey();
            final String value = entry.getValue();
            headers.add(name);
            headers.add(value.trim());
        }

        String[] headerList = headers.toArray(new String[headers.size()]);

        Request.Builder builder = new Request.Builder()
                .url(requestUrl);
        builder.headers(Headers.of(headerList));

        // OkHttp requires a body for POST, so one is always supplied: the captured ajax text when
        // present, else empty. OPTIONS also gets an empty body, and other methods keep the
        // builder's default.
        if ("POST".equals(request.method) && !StringHelper.isEmpty((CharSequence)tag)) {
            // 使用 js 拦截传入的内容作为 POST 请求体
            RequestBody body = RequestBody.create(null, tag);
            builder.method("POST", body);
            YodaLog.logInfo("WebViewHttpProxy", "proxy POST Method body add : " + tag);
        } else if ("POST".equals(request.method)) {
            RequestBody body = RequestBody.create(null, "");
            builder.method("POST", body);
            YodaLog.logInfo("WebViewHttpProxy", "proxy POST Method body add : " + "empty content");
        } else if ("OPTIONS".equals(request.method)) {
            RequestBody body = RequestBody.create(null, "");
            builder.method("OPTIONS", body);
            YodaLog.logInfo("WebViewHttpProxy", "proxy OPTIONS Method body add");
        }

        // Retries building the client in case the constructor found no config.
        if (httpClient == null) {
            initHttpClient();
        }
        try {
            // Runs synchronously on the calling thread through the Firebase Performance wrapper,
            // which records the call's timing.
            Response response = FirebasePerfOkHttpClient.execute(httpClient.newCall(builder.build()));
            if (response != null) {
                MediaType contentType = response.body().contentType();
                String contentTypeStr = "";
                if (contentType != null) {
                    if (contentType.charset() != null) {
                        contentTypeStr = contentType.charset().toString();
                    }
                }
                String charset = "UTF-8";
                if (!contentTypeStr.contains(charset)) {
                    // 只处理了 charset 为 “UTF-8” 的情况, 其它不处理
                    // uft-8可以带空格，也可以带双引号，需要去掉
                    charset = contentTypeStr;
                }
                String mediaType = "";
                if (contentType != null && contentType.type() != null) {
                    mediaType = contentType.type();
                    if (contentType.subtype() != null) {
                        mediaType = contentType.type() + "/" + contentType.subtype();
                    }
                }
                // The live body stream passes through the view's ajax helper before reaching the
                // WebView; cached responses are served as stored.
                InputStream inputStream = response.body().byteStream();
                AjaxHelper ajaxBase = yodaView.acquireAjaxHelper();
                InputStream in = ajaxBase.interceptStream(mediaType, charset, inputStream);

                WebResourceResponse resp = new WebResourceResponse(mediaType, charset, in);
                int httpCode = response.code();
                String statusMessage = response.message();
                // An empty reason phrase becomes "OK" for 200, else the code as text, e.g. "404".
                if (StringHelper.isEmpty((CharSequence)statusMessage)) {
                    statusMessage = httpCode == HttpURLConnection.HTTP_OK ? "OK" : httpCode + "";
                }
                // WebResourceResponse cannot take codes 300 to 399, so the response is closed to
                // release its connection and the caller handles the request.
                if (httpCode > 299 &&
                        httpCode < HttpURLConnection.HTTP_BAD_REQUEST) {
                    YodaLog.logWarn("WebViewHttpProxy", "unsupported proxy request");
                    response.close();
                    return null;
                }
                resp.setStatusCodeAndReasonPhrase(httpCode, statusMessage);
                Set<String> headerNames = response.headers().names();
                Map<String, String> responseHeaders = new HashMap<>();
                // Repeated headers are joined with commas, e.g. two values "a" and "b" become
                // "a,b".
                for (String key : headerNames) {
                    responseHeaders.put(key, TextUtils.join(",", response.headers().values(key)));
                }
                resp.setResponseHeaders(responseHeaders);
                return resp;
            }
        } catch (Throwable e) {
            // Any failure, including network errors, is logged and yields null.
            YodaLog.logError("WebViewHttpProxy", e);
        }
        return null;
    }

    /**
     * Wraps an existing stream in a WebResourceResponse after passing it through the view's ajax
     * helper, as the network path does.
     */
    public WebResourceResponse buildResponse(String contentType,
                                             String contentEncoding,
                                             InputStream inputStream,
                                             YodaBaseWebView view) {
        AjaxHelper ajaxBase = view.acquireAjaxHelper();
        InputStream in = ajaxBase.interceptStream(contentType, contentEncoding, inputStream);
        WebResourceResponse resp = new WebResourceResponse(contentType, contentEncoding, in);
        return resp;
    }

    public final void reportCacheRecord(PreCacheRecord record) {
        StringHelper.isEqual(
                (CharSequence)record.url, (CharSequence)lastUrl);
        String key = record.url;
        long timestamp = record.timestamp;
    }
}
