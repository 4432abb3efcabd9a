/*
 * Prefetches HTTP responses for a web view and keeps them in an in-memory map and a database, so
 * later page requests can be answered from cache. preload first clears expired and superseded
 * database rows and warms the memory map from recent rows. It then fetches each item on a
 * background task through fetchResponse and stores it with saveToDb, and a latch lets one extra
 * task record the inserted items after every fetch ends. checkUpdate re-fetches a cached request
 * marked for update, rewrites its database row, and notifies the web view only when the new body
 * differs from the in-memory one. init must run first, since fetchResponse reads mConfig.
 */
package app.precache;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.db.H5PreCacheDB;
import com.kwai.yoda.logger.PreCacheStateFunnelType;

import app.hybrid.manager.PrefetchManager;
import app.precache.store.ApiPrecacheDao;
import app.precache.store.CacheEntry;
import app.precache.store.PreCacheManager;
import app.web.util.YodaUtils;
import app.hybrid.manager.ReportItem;
import app.config.PreCacheItem;
import e.a.a0.model.PreloadConfig;
import app.sdk.webview.event.EventDispatcher;
import e.a.a0.text.JsonUtils;
import e.a.a0.text.YodaLog;
import app.platform.base.core.AppContextHolder.Presets.ProxyPreset;
import app.runtime.core.async.AsyncExecutor;
import app.shared.common.base.text.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Headers;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manage at-webview request cache
 */
public class WebPreCacheManager {

    /**
     * Lazily created singleton; it is volatile so the double-checked locking in getInstance
     * publishes a fully built instance.
     */
    public static volatile WebPreCacheManager sInstance = null;
    public boolean mInited = false;
    /**
     * Proxy config set by init; fetchResponse reads its HTTP client and caches the computed
     * User-Agent in it, so init must run before any fetch.
     */
    public WebViewProxy mConfig;
    /**
     * Prefetched responses keyed by YodaUtils.md5 of url, method and body content; synchronized
     * because background fetch tasks write it concurrently.
     */
    public Map<String, CachedResponse> mMemCache = Collections.synchronizedMap(new HashMap<>());
    /**
     * Keys whose fetch is running in preload; each is added before its fetch and removed after it,
     * whether the fetch succeeded, returned null or threw an Exception.
     */
    public Set<String> mCachingKeys = Collections.synchronizedSet(new HashSet<>());

    /**
     * Re-fetches a request only when its yoda-cache-type header is exactly "update"; any other
     * value, a missing header or null headers do nothing. The work runs on AsyncExecutor, so this
     * returns before the fetch finishes. The new body is compared with mMemCache.get(hyid), so
     * hyid must be the key of the old response.
     */
    public void checkUpdate(final String fetchEvent, String hyid, final CacheRequest request, final YodaBaseWebView webView) {

        final String url = request.url.toString();
        final Map<String, String> headers = request.headers;
        if (headers != null && headers.containsKey("yoda-cache-type")) {
            if (headers.get("yoda-cache-type").equals("update")) {

                PreloadConfig preloadConfig = new PreloadConfig();
                preloadConfig.mRequestKey = hyid;
                preloadConfig.mUrl = url;
                // 5 预请求hybrid请求header里包含yoda-cache-type = update标记
                preloadConfig.mFunnelState = PreCacheStateFunnelType.H5_REQUEST_PROXY_PRECACHE_RESPONSE_HEADER_WITH_UPDATE.reportValue;
                YodaUtils.reportPrefetchFunnel(preloadConfig);

                AsyncExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        final String key = hyid;
                        //open network
                        Response responseInner = fetchResponse(fetchEvent,
                                request.url.toString(), request.headers, request.method, "", !TextUtils.isEmpty(request.tag) ? request.tag : "");
                        if (responseInner != null) {
                            H5PreCacheDB database = PreCacheManager.getInstance().mDatabase;
                            // Keeps the expiry already stored for this key; without a database it
                            // uses the fixed 259200000, which saveToDb also substitutes for any
                            // non-positive value.
                            long expireTime = database != null
                                    ? ((ApiPrecacheDao) database.preCacheDao()).queryExpireTime(key) : 259200000L;
                            // Version -1 makes saveToDb carry over the version and hyid of the
                            // existing row. The row is rewritten before the diff below, so the
                            // database gets the fresh body even when the body is unchanged.
                            saveToDb(-1, "", request.url.toString(),
                                    request.method, !TextUtils.isEmpty(request.tag) ? request.tag : "",
                                    expireTime, responseInner, fetchEvent);

                            PreloadConfig preloadConfig = new PreloadConfig();
                            preloadConfig.mRequestKey = hyid;
                            preloadConfig.mUrl = url;
                            // 6 预请求hybrid请求Update 拉取新数据 入库完成
                            preloadConfig.mFunnelState = PreCacheStateFunnelType.H5_REQUEST_PROXY_PRECACHE_RESPONSE_UPDATE_WITH_DB.reportValue;
                            YodaUtils.reportPrefetchFunnel(preloadConfig);

                            Response httpResponse = mMemCache.get(key).response;
                            try {
                                // peekBody copies the bodies without consuming them, so both
                                // responses stay readable; if the new body equals the cached one,
                                // the fresh response is closed and nothing else happens.
                                ResponseBody queueResponseBody = httpResponse.peekBody(Long.MAX_VALUE);
                                ResponseBody cahceResponseBody = responseInner.peekBody(Long.MAX_VALUE);

                                if (queueResponseBody.string().equals(cahceResponseBody.string())) {
                                    responseInner.close();
                                    return;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                responseInner.close();
                                return;
                            }

                            // A changed body replaces the memory entry under the same key, so
                            // later reads serve the new data.
                            CachedResponse responseSave = new CachedResponse(fetchEvent, responseInner);
                            mMemCache.put(key, responseSave);

                            PreloadConfig preloadConfig2 = new PreloadConfig();
                            preloadConfig2.mRequestKey = hyid;
                            preloadConfig2.mUrl = url;
                            // 7 预请求hybrid请求Update 拉取异常数据 内存与拉取值diff
                            preloadConfig2.mFunnelState = PreCacheStateFunnelType.H5_REQUEST_PROXY_PRECACHE_RESPONSE_DIFF.reportValue;
                            YodaUtils.reportPrefetchFunnel(preloadConfig2);

                            // The web view learns of the change through a data-fetch-change event
                            // whose JSON carries the url, result 1, the key as requestId and the
                            // URL path.
                            if (webView != null) {

                                Map<String, Object> updateMap = new HashMap<>();
                                updateMap.put("url", request.url.toString());
                                updateMap.put("result", 1);
                                updateMap.put("requestId", key);
                                updateMap.put("urlPath", request.url.getPath());

                                EventDispatcher.getInstance().dispatchEvent(webView, "data-fetch-change",
                                        JsonUtils.toJson(updateMap));
                                PreloadConfig preloadConfig3 = new PreloadConfig();
                                preloadConfig3.mRequestKey = hyid;
                                preloadConfig3.mUrl = url;
                                // 8 预请求hybrid请求Update 拉取通知h5返回
                                preloadConfig3.mFunnelState = PreCacheStateFunnelType.H5_REQUEST_PROXY_PRECACHE_RESPONSE_DIFF_TO_NOTIFY_H5.reportValue;
                                YodaUtils.reportPrefetchFunnel(preloadConfig3);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * The unsynchronized first check avoids taking the lock once the instance exists; the second
     * check inside the lock stops two threads from each creating one.
     */
    public static WebPreCacheManager getInstance() {
        if (sInstance == null) {
            synchronized (WebPreCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new WebPreCacheManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Ignores a null context and repeated calls. On the first valid call it initializes the
     * database-backed PreCacheManager, takes the WebViewProxy config and reports the init funnel
     * step before marking itself inited.
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }

        if (mInited) {
            return;
        }
        PreCacheManager.getInstance().init(context);
        this.mConfig = WebViewProxy.getInstance();
        PreloadConfig preloadConfig = new PreloadConfig();
        // 1 init预请求DB成功
        preloadConfig.mFunnelState = PreCacheStateFunnelType.INIT_PRECACHE_DB.reportValue;
        YodaUtils.reportPrefetchFunnel(preloadConfig);
        mInited = true;
    }

    /**
     * Builds and runs a blocking OkHttp call and returns its response, or null if building or
     * executing it throws anything. The prefetch marker headers are put into the caller's own map
     * (a new one is created when it is null), so the caller sees them afterwards. Only POST and
     * OPTIONS set a method; any other method string leaves the builder's default GET.
     */
    public Response fetchResponse(String fetchEvent, String url, Map<String, String> header,
                                  String method, String mediaType, String content) {
        Response httpResponse;
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        if (header == null) {
            header = new HashMap<>();
            header.put("yoda-pre-fetch", "true");
        } else {
            header.put("yoda-pre-fetch", "true");
        }
        header.put("Yoda-Prefetch-Event", fetchEvent);

        // Names and values go into one flat name, value, name, value array, as Headers.of expects.
        // A null name or value fails with IllegalArgumentException, and whitespace around each is
        // trimmed.
        String[] headerArray = new String[header.size() * 2];
        int i = 0;
        for (Map.Entry<String, String> entry : header.entrySet()) {
            String name = entry.getKey();
            String value = entry.getValue();
            if (name == null || value == null) {
                throw new IllegalArgumentException("Headers cannot be null");
            }

            name = name.trim();
            value = value.trim();
            headerArray[i] = name;
            headerArray[i + 1] = value;
            i += 2;
        }
        requestBuilder.headers(Headers.of(headerArray));
        // Drops any User-Agent supplied by the caller, so only the one computed below is sent.
        requestBuilder.removeHeader("User-Agent");
        WebViewProxy config = this.mConfig;
        String userAgent;
        // The User-Agent is built once and cached in mConfig; later calls reuse the cached string.
        if (!StringUtils.isEmpty(config.mUserAgent)) {
            userAgent = config.mUserAgent;
        } else {
            int sdkInt = Build.VERSION.SDK_INT;
            String defaultUserAgent;
            try {
                // getDefaultUserAgent can throw, and in that case the JVM http.agent property is
                // used instead.
                defaultUserAgent = WebSettings.getDefaultUserAgent(ProxyPreset.sContext);
            } catch (Exception e) {
                defaultUserAgent = System.getProperty("http.agent");
            }
            // escape characters outside printable ASCII so the header value stays valid
            StringBuffer buffer = new StringBuffer();
            int length = defaultUserAgent.length();
            for (int index = 0; index < length; index++) {
                char charAt = defaultUserAgent.charAt(index);
                // Keeps printable ASCII 0x20 through 0x7E and writes any other char as a
                // backslash-u escape with four hex digits; for example, é (0xE9) becomes backslash
                // u00e9.
                if (charAt > '\u001f' && charAt < '\u007f') {
                    buffer.append(charAt);
                } else {
                    buffer.append(String.format("\\u%04x", (int) charAt));
                }
            }
            // Appends the Yoda token, the current network type and the status bar height as
            // space-separated name/value tokens.
            config.mUserAgent = buffer.append(" ").append("Yoda").append("/").append("1.4.4-rc1").append(" ").append("NetType")
                    .append("/").append(YodaUtils.getNetType(ProxyPreset.sContext)).append(" ").append("StatusHT").append("/")
                    .append(YodaUtils.getStatusBarHeight(ProxyPreset.sContext)).toString();
            userAgent = config.mUserAgent;
        }
        requestBuilder.addHeader("User-Agent", userAgent);
        if ("POST".equals(method)) {
            // For POST, the mediaType string is parsed as the Content-Type and content becomes the
            // body; OPTIONS gets an empty body.
            MediaType contentType = MediaType.parse(mediaType);
            RequestBody requestBody = RequestBody.create(contentType, content);
            requestBuilder.method("POST", requestBody);
        } else if ("OPTIONS".equals(method)) {
            RequestBody requestBody = RequestBody.create(null, "");
            requestBuilder.method("OPTIONS", requestBody);
        }
        Request request = requestBuilder.build();

        try {
            // FirebasePerfOkHttpClient.execute wraps the synchronous call for performance tracing.
            // Any Throwable, including a network failure, yields null instead of propagating.
            httpResponse = FirebasePerfOkHttpClient.execute(mConfig.getHttpClient().newCall(request));
        } catch (Throwable t) {
            return null;
        }
        return httpResponse;
    }

    /**
     * Runs on AsyncExecutor and returns at once. With a non-empty list it cleans the database,
     * warms the memory cache and fetches every item in parallel; with a null or empty list it only
     * deletes expired rows.
     */
    public void preload(String preFecthEvent, List<PreCacheItem> items) {
        if (items != null && items.size() != 0) {
            PreloadConfig preloadConfig = new PreloadConfig();
            // 2 获取预请求非空配置
            preloadConfig.mFunnelState = PreCacheStateFunnelType.GET_PRECACHE_NOT_NULL_CONF.reportValue;
            YodaUtils.reportPrefetchFunnel(preloadConfig);

            AsyncExecutor.execute(new Runnable() {

                @Override
                public void run() {

                    // 检查是否存在需要删除的过期记录
                    int count = PreCacheManager.getInstance().deleteExpired(System.currentTimeMillis());

                    PreloadConfig expireConfig = new PreloadConfig();
                    expireConfig.mTimeExpireDeleteItemSize = count;
                    // 3 预请求DB删除过期items
                    expireConfig.mFunnelState = PreCacheStateFunnelType.DELETA_TIME_EXPIRE_PRECACHE_ITEM.reportValue;
                    YodaUtils.reportPrefetchFunnel(expireConfig);

                    //1.批量删除旧版本PrecacheItem
                    Map<String, Integer> versionDestMap = new HashMap<>();
                    // Keeps the highest version seen per hyid. For example, items (A,1), (A,3),
                    // (A,2) leave A mapped to 3, because the >= check skips the later 2.
                    for (final PreCacheItem item : items) {
                        if (versionDestMap.containsKey(item.mHyid) &&
                                versionDestMap.get(item.mHyid) >= item.mVersion) {
                            continue;
                        } else {
                            versionDestMap.put(item.mHyid, item.mVersion);
                        }
                    }

                    Set<String> keys = versionDestMap.keySet();
                    // For each hyid, the rows that queryOldVersionItems returns for the kept
                    // version are deleted in one call. The funnel step is reported whether or not
                    // a database exists.
                    for (String key : keys) {
                        //delete old version by key
                        PreCacheManager manager = PreCacheManager.getInstance();
                        long version = versionDestMap.get(key);
                        H5PreCacheDB database = manager.mDatabase;
                        if (database != null) {
                            List<CacheEntry> oldEntries = ((ApiPrecacheDao) database.preCacheDao()).queryOldVersionItems(version, key);
                            if (oldEntries.size() > 0) {
                                ((ApiPrecacheDao) manager.mDatabase.preCacheDao()).delete(oldEntries);
                            }
                        }
                        // 4 预请求DB删除旧versionItems
                        PreloadConfig preloadConfig = new PreloadConfig();
                        preloadConfig.mHyid = key;
                        preloadConfig.mHyidVersion = versionDestMap.get(key);
                        preloadConfig.mFunnelState = PreCacheStateFunnelType.DELETA_OLD_VERSION_PRECACHE_ITEM.reportValue;
                        YodaUtils.reportPrefetchFunnel(preloadConfig);
                    }

                    //2.同步最新一些数据库条目到内存
                    if (mMemCache.size() <= 0) {
                        // Only when the memory map is empty are up to 30 recent database rows
                        // converted and loaded, keyed by their request key. Nothing is loaded or
                        // reported when the database is missing or returns no rows.
                        PreCacheManager manager = PreCacheManager.getInstance();
                        H5PreCacheDB database = manager.mDatabase;
                        List<CacheEntry> recentEntries;
                        Map<String, CachedResponse> recents;
                        if (database != null
                                && !(recentEntries = ((ApiPrecacheDao) database.preCacheDao()).queryRecentItems(30)).isEmpty()) {
                            recents = new HashMap<>();
                            for (CacheEntry entry : recentEntries) {
                                CachedResponse cachedResponse = manager.toCachedResponse(entry);
                                recents.put(entry.requestKey, cachedResponse);
                            }
                        } else {
                            recents = null;
                        }
                        if (recents != null) {
                            mMemCache.putAll(recents);
                            // 5 预请求读DB将部分数据缓存到内存
                            PreloadConfig preloadConfig = new PreloadConfig();
                            preloadConfig.mLoadDBItemToMemSize = recents.size();
                            preloadConfig.mFunnelState = PreCacheStateFunnelType.LOAD_DB_PRECACHE_ITEM_TO_MEN.reportValue;
                            YodaUtils.reportPrefetchFunnel(preloadConfig);
                        }
                    }

                    //3.触发预加载
                    if (preFecthEvent.equals("YODA_CLIENT__MODEL_DATA_URL")) {
                        // For the model-data event, if any item's hash already has a database row,
                        // the whole run stops here and none of the items is fetched.
                        for (PreCacheItem item : items) {
                            PreCacheManager manager = PreCacheManager.getInstance();
                            String hyid = YodaUtils.md5(item.mUrl, item.mMethod, item.mContent);
                            H5PreCacheDB database = manager.mDatabase;
                            final CacheEntry queueCached = database != null
                                    ? ((ApiPrecacheDao) database.preCacheDao()).queryByKey(hyid) : null;
                            if (queueCached != null) {
                                //If this model loader hyid item has already been saved in main db, no need to preload it
                                return;
                            }
                        }
                    }

                    // The latch counts one per item. Every item task counts down after its
                    // try/catch, so the waiting task below proceeds once all fetches end, whatever
                    // their outcome.
                    final CountDownLatch countDownLatch = new CountDownLatch(items.size());
                    final List<ReportItem> insertItems = new ArrayList<>();

                    // Waits on the latch in a separate executor task, then records the collected
                    // items; if interrupted, it only prints the trace and records nothing.
                    AsyncExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                countDownLatch.await();
                                PrefetchManager.getInstance().recordPrefetchEvents(insertItems);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    });


                    // Each item is fetched on its own task, so items can complete in any order.
                    for (final PreCacheItem item : items) {
                        AsyncExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The same hash is the mMemCache key. It is also the database
                                    // row key, because saveToDb hashes url, method and the value
                                    // passed in its mediaType slot, which here is the content.
                                    final String key = YodaUtils.md5(item.mUrl, item.mMethod, item.mContent);
                                    mCachingKeys.add(key);

                                    Response responseInner = fetchResponse(preFecthEvent,
                                            item.mUrl, item.mHeaderMap, item.mMethod, item.mContentType, item.mContent);
                                    if (responseInner != null) {
                                        // The response goes into memory before the database write;
                                        // saveToDb only peeks the body, so the stored response
                                        // stays readable.
                                        CachedResponse responseSave = new CachedResponse(preFecthEvent, responseInner);
                                        mMemCache.put(YodaUtils.md5(item.mUrl, item.mMethod, item.mContent), responseSave);
                                        boolean result = saveToDb(item.mVersion, item.mHyid, item.mUrl, item.mMethod, item.mContent,
                                                item.mExpireTime, responseInner, preFecthEvent);

                                        YodaUtils.reportPrefetchResult(item.mHyid, item.mUrl, result, "db insert fail");
                                        if (!TextUtils.isEmpty(item.mHyid)) {
                                            // All item tasks share insertItems, so adds are
                                            // serialized on this manager's monitor; items without
                                            // a hyid are left out.
                                            synchronized (WebPreCacheManager.this) {
                                                insertItems.add(new ReportItem(item.mHyid, item.mVersion, item.mEvent));
                                            }
                                        }
                                        PrefetchManager.getInstance().reportPrefetchEvent(item, result ? 1 : 0);

                                    } else {
                                        PrefetchManager.getInstance().reportPrefetchEvent(item, 0);
                                        YodaUtils.reportPrefetchResult(item.mHyid, item.mUrl, false, "getPreResponse response = null");
                                    }
                                } catch (Exception e) {
                                    String errorMsg = e.getMessage();
                                    PrefetchManager.getInstance().reportPrefetchEvent(item, 0);
                                    YodaUtils.reportPrefetchResult(item.mHyid, item.mUrl, false, errorMsg);
                                    YodaLog.logError("WebviewOkhttpPreCache", "preloadWithYodaPrefetchInfo exception = " + e.getMessage());
                                }
                                // Runs after the try/catch, so the key is unmarked and the latch
                                // counted down whether the fetch succeeded, returned null or threw
                                // an Exception.
                                mCachingKeys.remove(YodaUtils.md5(item.mUrl, item.mMethod, item.mContent));
                                countDownLatch.countDown();
                            }
                        });
                    }
                }

            });

        } else {
            // With no items, expired rows are still purged and the count is reported.
            AsyncExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    int count = PreCacheManager.getInstance().deleteExpired(System.currentTimeMillis());

                    PreloadConfig preloadConfig = new PreloadConfig();
                    preloadConfig.mTimeExpireDeleteItemSize = count;
                    // 8 预请求DB删除过期items
                    preloadConfig.mFunnelState = PreCacheStateFunnelType.DELETA_TIME_EXPIRE_PRECACHE_ITEM.reportValue;
                    YodaUtils.reportPrefetchFunnel(preloadConfig);
                }
            });
        }
    }

    /**
     * Turns a response into a CacheEntry and inserts it in one transaction. It returns false only
     * when the body cannot be read, and without a database it builds the entry and still returns
     * true. mediaType is not used as the MIME type: it is the third part of the request key hash,
     * and callers pass the request content or tag there.
     */
    public final boolean saveToDb(int queueVersion, String queueHyid, String url, String method,
                                  String mediaType, long deltaTime, Response response, String event) {

        CacheEntry cacheEntry = new CacheEntry();
        cacheEntry.url = url;
        cacheEntry.httpMethod = method;
        // write body
        ResponseBody body;
        try {
            body = response.peekBody(Long.MAX_VALUE);
            cacheEntry.httpResponseBodyString = body.string();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        // write mime & encoding
        MediaType bodyMediaType = body.contentType();
        // Any charset containing UTF-8 is normalized to UTF-8; a missing content type or charset
        // gives an empty encoding.
        String charset = bodyMediaType != null && bodyMediaType.charset() != null ? bodyMediaType.charset().toString() : "";
        cacheEntry.encoding = charset.contains("UTF-8") ? "UTF-8" : charset;
        String mime = "";
        // MIME is written as type/subtype, e.g. text/html from "text/html; charset=utf-8", and is
        // empty when there is no content type.
        if (bodyMediaType != null && bodyMediaType.type() != null) {
            mime = mime + bodyMediaType.type();
            if (bodyMediaType.subtype() != null) {
                mime = mime + "/" + bodyMediaType.subtype();
            }
        }
        cacheEntry.mimeType = mime;

        // write state
        int code = response.code();
        String msg = response.message();
        // An empty status message is filled in: OK for code 200, otherwise e.g. "Default msg: http
        // code is 404".
        if (TextUtils.isEmpty(msg) && code == 200) {
            msg = "OK";
        } else if (TextUtils.isEmpty(msg) && code != 200) {
            msg = "Default msg: http code is " + code;
        }
        cacheEntry.httpCode = code;
        cacheEntry.httpMsg = msg;

        //write headers
        Headers mHeaders = response.headers();
        if (mHeaders != null) {
            // Headers are stored as one JSON object. Headers.get returns the last value for a
            // repeated name, so only one value per name is kept.
            Set<String> keys = mHeaders.names();
            JSONObject jsonObject = new JSONObject();
            for (String key : keys) {
                try {
                    if (response.headers().get(key) != null) {
                        jsonObject.put(key, response.headers().get(key));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            cacheEntry.httpHeaderString = jsonObject.toString();
        }
        // A non-positive deltaTime falls back to 259200000. responseStoreTs is the current time
        // plus that span; for example, storing at 1000 with a span of 500 gives 1500.
        cacheEntry.expireTime = deltaTime > 0 ? deltaTime : 259200000;
        cacheEntry.responseStoreTs = System.currentTimeMillis() + cacheEntry.expireTime;
        cacheEntry.requestKey = YodaUtils.md5(cacheEntry.url, cacheEntry.httpMethod, mediaType);
        cacheEntry.eventKey = event;
        // A negative version, as checkUpdate passes, keeps the version and hyid of an existing row
        // with the same key; the passed values are used only when no such row exists.
        if (queueVersion < 0) {
            H5PreCacheDB database = PreCacheManager.getInstance().mDatabase;
            CacheEntry responseOld;
            if (database != null) {
                responseOld = ((ApiPrecacheDao) database.preCacheDao()).queryByKey(cacheEntry.requestKey);
            } else {
                responseOld = null;
            }
            cacheEntry.precacheVersion = responseOld == null ? queueVersion : responseOld.precacheVersion;
            cacheEntry.precacheHyid = responseOld == null ? queueHyid : responseOld.precacheHyid;
        } else {
            cacheEntry.precacheVersion = queueVersion;
            cacheEntry.precacheHyid = queueHyid;
        }

        H5PreCacheDB database = PreCacheManager.getInstance().mDatabase;
        if (database != null) {
            // insert the entry inside a database transaction
            ApiPrecacheDao dao = (ApiPrecacheDao) database.preCacheDao();
            // The insert runs in a transaction through the DAO's insertion adapter; endTransaction
            // in finally commits only when setTransactionSuccessful was reached.
            dao.__db.assertNotSuspendingTransaction();
            dao.__db.beginTransaction();
            try {
                dao.__insertionAdapterOfCacheEntry.insert(cacheEntry);
                dao.__db.setTransactionSuccessful();
            } finally {
                dao.__db.endTransaction();
            }
        }
        return true;
    }
}
