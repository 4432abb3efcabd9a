package app.precache.store;

/**
 * One pre-cached API response, a row of api_precache_response_data (ApiPrecacheDao maps the
 * columns). expireTime is how long the entry stays valid (ms); responseStoreTs is when it expires
 * (stored time plus expireTime), which deleteExpired compares with the clock.
 */
public class CacheEntry {
    public String requestKey;
    public String url;
    public String httpMethod;
    public String encoding;
    public String mimeType;
    public int httpCode;
    public String httpMsg;
    public String httpHeaderString;
    public String httpResponseBodyString;
    public long responseStoreTs;
    public long expireTime;
    public long precacheVersion;
    public String precacheHyid;
    public String eventKey;
}
